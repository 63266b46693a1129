/*
 * Scrolls the settings list back to its first row on any message, whatever it contains, unless the
 * list is still null.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class SettingScrollHandler extends Handler
{
  final SettingActivity activity;

  SettingScrollHandler(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (this.activity.settingsList != null)
      this.activity.settingsList.setSelection(0);
  }
}
