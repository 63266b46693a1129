/*
 * Acts as the launch screen: it turns the incoming intent into a redirect action and query
 * parameters, then decides between the login screen, a token request or the main tabs. onCreate
 * parses a URI with the app's scheme, or a shared text or image, stores the parameters in
 * userInfoManager, posts message 1001 to a SplashHandler after 500 ms and registers for push.
 * processLogin chooses the path from redirectAction and the stored tokens, and token results go to
 * the SplashCallback held in loginCallback. goToHome and onLoginFailed both finish the splash
 * after starting the next screen.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;
import com.kakao.story.protocol.PushNotifier;
import com.kakao.story.http.QueryParams;
import com.kakao.story.http.ResultHandler;

public class SplashActivity extends BaseActivity {

    public final String codeKey         = "code";

    /**
     * Either "normal", the host of an incoming URI, "textPosting" or "imagePosting"; only
     * "authenticate" changes what processLogin does.
     */
    String redirectAction               = "normal";
    /**
     * Set whenever redirectAction comes from a URI host, so the "authenticate" branch of
     * processLogin always finds it non-null.
     */
    QueryParams redirectParams          = null;

    ResultHandler loginCallback         = null;

    public SplashActivity() {
        super();
        loginCallback = new SplashCallback(this);
    }

    // 인증 코드가 있으면 토큰을 요청하고, 없으면 저장된 토큰 상태에 따라 이동함
    static void processLogin(SplashActivity activity) {
        Logger.logDebugLine();
        // A URI with host authenticate and query code=abc sends "abc" for login; without a code
        // parameter an empty code is sent. The stored query parameters are cleared before the
        // request.
        if ("authenticate".equals(activity.redirectAction)) {
            Logger.logDebugLine();
            String code = "";
            if (activity.redirectParams.contains("code")) {
                code = activity.redirectParams.get("code");
            }
            activity.userInfoManager.setQueryParams(null);
            String codeLogMessage = "++ code : " + code;
            Logger.logInfoLine();
            activity.networkManager.loginWithAuthCode(activity.loginCallback, code);
        } else {
            // No refresh token leads to the login screen; a refresh token without an access token
            // starts a refresh through loginCallback; both tokens go straight home.
            String accessToken = Preferences.getInstance().getAccessToken();
            String refreshToken = Preferences.getInstance().getRefreshToken();
            String accessTokenLogMessage = "++ accessToken : " + accessToken;
            Logger.logInfoLine();
            String refreshTokenLogMessage = "++ refreshToken : " + refreshToken;
            Logger.logInfoLine();
            if (StringUtils.isEmpty(refreshToken)) {
                Logger.logDebugLine();
                activity.startActivity(IntentFactory.getLoginIntent(activity));
                activity.finish();
            } else if (StringUtils.isEmpty(accessToken)) {
                activity.networkManager.refreshToken(activity.loginCallback);
            } else {
                activity.goToHome();
            }
        }
    }
    
    /**
     * Finishing removes the splash so back from the main tabs does not return here.
     */
    final void goToHome(){
        Logger.logDebugLine();
        startActivity(IntentFactory.getMainTabIntent(this));
        finish();
    }    

    static void onLoginFailed(SplashActivity activity) {
        Logger.logDebugLine();
        activity.startActivity(IntentFactory.getLoginIntent(activity));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_splash);
        Logger.logDebugLine();

        Intent intent = getIntent();
        Uri uri = intent.getData();

        String actionLogMessage = "++ intent.getAction() : "
                + intent.getAction();
        Logger.logInfoLine();

        // Share actions and URIs with the app's own scheme are parsed; any other launch is treated
        // as normal.
        if (Intent.ACTION_SEND.equals(intent.getAction())
            || Intent.ACTION_SENDTO.equals(intent.getAction())
            || (uri != null && "kakaostory".equals(uri.getScheme()))) {

            if (intent.getData() != null) {
                redirectAction = intent.getData().getHost();
                String redirectLogMessage = "++ redirectAction : "
                        + redirectAction;
                Logger.logWarnLine();
                // The encoded query is parsed as is, and redirectAction is added to the same
                // parameters for later screens.
                redirectParams = new QueryParams(intent.getData().getEncodedQuery());
                redirectParams.add("redirectAction", redirectAction);
                userInfoManager.setQueryParams(redirectParams);
            } else {
                String mimeType = intent.getType();

                String mimeTypeLogMessage = "++ mimeType : "
                        + mimeType;
                Logger.logWarnLine();

                // Text shares join subject and text: subject "News" and text "hello" give "News -
                // hello". With no EXTRA_TEXT the action changes but userInfoManager is left
                // untouched.
                if (mimeType.matches("text/.*")) {
                    redirectAction = "textPosting";

                    if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                        String textMessage = intent.getStringExtra(Intent.EXTRA_TEXT);
                        String subjectString = intent.getStringExtra(Intent.EXTRA_SUBJECT);

                        if (!StringUtils.isEmpty(subjectString)) {
                            textMessage = String.format("%s - %s", subjectString, textMessage);
                        }

                        redirectParams = new QueryParams();
                        redirectParams.add("redirectAction", redirectAction);
                        redirectParams.add("textMessage", textMessage);

                        userInfoManager.setQueryParams(redirectParams);
                    }
                } else if (mimeType.matches("image/.*")) {
                    redirectAction = "imagePosting";

                    if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                        redirectParams = new QueryParams();
                        redirectParams.add("redirectAction", redirectAction);
                        redirectParams.add("imageUri", imageUri.toString());
                        userInfoManager.setQueryParams(redirectParams);
                    }
                } else {
                    redirectAction = "normal";
                    userInfoManager.setQueryParams(null);
                }
            }
        } else {
            redirectAction = "normal";
            userInfoManager.setQueryParams(null);
        }

        // The 500 ms delay keeps the splash layout on screen before SplashHandler gets message
        // 1001.
        new SplashHandler(this).sendEmptyMessageDelayed(1001, 500);
        PushNotifier.getInstance().registerC2dm();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.logDebugLine();
        super.onNewIntent(intent);
        setIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
