/*
 * Reply handler owned by a SplashActivity. Either path leaves the splash screen, through goToHome
 * or through the static onLoginFailed helper.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

/**
 * Success goes to home; failure goes to the login screen.
 */
final class SplashCallback extends ResultHandler
{
  final SplashActivity activity;

  SplashCallback(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean handleResult(int resultCode, Object data)
  {
    Logger.logDebugLine();
    this.activity.goToHome();
    return true;
  }

  @Override
  public final boolean acceptResult(int resultCode, Object data)
  {
    Logger.logDebugLine();
    SplashActivity.onLoginFailed(this.activity);
    return false;
  }
}
