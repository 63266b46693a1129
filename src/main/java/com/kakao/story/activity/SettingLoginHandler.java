/*
 * A Handler bound to a SettingActivity; every message it receives is dropped, with no effect on
 * the activity.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class SettingLoginHandler extends Handler
{
  final SettingActivity activity;

  SettingLoginHandler(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
  }
}
