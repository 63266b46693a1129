/*
 * Shows the help page in a JavaScript-enabled WebView, at the common help URL with the device
 * language appended as lang. The path passed in ends with '&', so a language of en gives the query
 * os=android&lang=en.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.ServerUrls;

public class HelpActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_help);
        WebView mWebView = (WebView) findViewById(R.id.ID_WV_HELP);
        mWebView.getSettings().setJavaScriptEnabled(true);
        StringBuilder urlBuilder = new StringBuilder(ServerUrls.buildCommonUrl("helps?os=android&"));
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        urlBuilder.append("lang=").append(deviceInfo.getLanguage());
        String str = "++ Help url : " + urlBuilder.toString();
        Logger.logInfoLine();
        mWebView.loadUrl(urlBuilder.toString());
    }
}
