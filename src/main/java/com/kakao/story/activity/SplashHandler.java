/*
 * Runs the splash login step only for messages whose what is 1001; every other message is ignored.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler
{
  final SplashActivity activity;

  SplashHandler(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1001)
      SplashActivity.processLogin(this.activity);
  }
}
