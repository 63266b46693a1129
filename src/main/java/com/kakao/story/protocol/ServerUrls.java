/*
 * Picks credentials and hosts from the build phase in AppConfig.phase. Alpha uses the app id and
 * secret with alpha hosts, while Beta, PreRelease and Release share the client id and secret with
 * production hosts. A phase not listed leaves the result as an empty string.
 */
package com.kakao.story.protocol;

import com.kakao.story.config.AppConfig;
import com.kakao.story.config.AppConstants;
import com.kakao.story.config.BuildPhase;
import com.kakao.story.log.Logger;

public final class ServerUrls {
	public static String getClientSecret(){
		String ret = "";
		
		switch(AppConfig.phase){
		case Beta:
		case Release:
		case PreRelease:
			ret = AppConstants.clientSecret;
			break;
		case Alpha:
			ret = AppConstants.appSecret;
			break;
		}
		
		return ret;
	}
	
	public static String getClientId(){
		String ret = "";
		
		switch(AppConfig.phase){
		case Beta:
		case Release:
		case PreRelease:
			ret = AppConstants.clientId;
			break;
		case Alpha:
			ret = AppConstants.appId;
			break;
		}
		
		return ret;
	}

	/**
	 * Alpha always uses http. Other phases always use https.
	 */
	public static String buildCommonUrl(String uri) {
		String url = "";
		// The scheme starts as http and becomes https in every phase except Alpha.
		String scheme = "http";
		String domain = "";

		if(AppConfig.phase != BuildPhase.Alpha){
			scheme = "https";
		}

		switch (AppConfig.phase) {
			case Alpha:
				domain = "alpha-profile.example";
				break;
			case Beta:
			case PreRelease:
			case Release:
				domain = "profile.example";
				break;
		}

		url = String.format("%s://%s/%s", scheme, domain, uri);
		String str = "++ getCommonURI url : " + url;
		Logger.logInfoLine();
		
		return url;
	}

	public static String buildAuthUrl(String uri) {
		String url = "";
		// Auth URLs use https in every phase, unlike buildCommonUrl.
		String prefix = "https";
		String domain = "";

		switch(AppConfig.phase){
			case Beta:
			case Release:
			case PreRelease:
				domain = "auth.example";
				break;
			case Alpha:
				domain = "alpha-auth.example";
				break;
		}
		
		url = String.format("%s://%s/%s", prefix, domain, uri);
		String str = "++ Signing url : " + url;
		Logger.logInfoLine();
		
		return url;
	}
}
