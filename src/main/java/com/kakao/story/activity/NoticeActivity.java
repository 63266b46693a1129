/*
 * Loads the notices page into a WebView with JavaScript enabled. The URL is the common server URL
 * for "notices?os=android&" followed by lang and the device language.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.ServerUrls;

public class NoticeActivity extends BaseActivity
{
	// ##################################################
	// Event Handlers
	// ##################################################
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notice); 
		
		WebView webView = (WebView)this.findViewById(R.id.ID_WV_NOTICES);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// For example, a device language of "ko" makes the query end in "os=android&lang=ko".
		StringBuilder sb = new StringBuilder(ServerUrls.buildCommonUrl("notices?os=android&"));
		sb.append("lang=").append(DeviceInfo.getInstance().getLanguage());
		
		String noticeUrlLog = "++ notice url : " + sb.toString();
		Logger.logInfoLine();
		
		webView.loadUrl(sb.toString());
	}
}
