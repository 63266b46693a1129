/*
 * Reads the four token fields of a token response, writes them into the shared Preferences
 * singleton and returns that instance.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;

public final class TokenIssueParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONObject json = new SafeJSONObject(bodyContent);
		String accessToken = json.getString("access_token");
		String refreshToken = json.getString("refresh_token");
		String tokenType = json.getString("token_type");
		long expiresIn = json.getLong("expires_in");
		// All reads come first, so a read that throws leaves the stored tokens untouched.
		Preferences prefs = Preferences.getInstance();
		prefs.setAccessToken(accessToken);
		prefs.setRefreshToken(refreshToken);
		prefs.setTokenType(tokenType);
		// expires_in is stored exactly as received; for example, 3600 stays 3600 and no current
		// time is added.
		prefs.setExpiredTime(Long.valueOf(expiresIn));
		return prefs;
	}
}
