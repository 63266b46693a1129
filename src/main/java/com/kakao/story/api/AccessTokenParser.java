/*
 * Parses a token response body as a JSON object and returns only its access_token string; unlike
 * TokenIssueParser it writes nothing to Preferences.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;

public final class AccessTokenParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		// The caller must pass the body as a String; any other type fails this cast with a
		// ClassCastException.
		String bodyContent = (String)response;

		SafeJSONObject json = new SafeJSONObject(bodyContent);
		String accessToken = json.getString("access_token");
		String refreshToken = json.getString("refresh_token");
		String tokenType = json.getString("token_type");
		long expiresIn = json.getLong("expires_in");
		return accessToken;
	}
}
