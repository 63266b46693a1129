/*
 * Applies a token refresh response to the shared Preferences. The access token, type and expiry
 * are always replaced, while the refresh token is replaced only when the response carries one.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;

public final class TokenRefreshParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		String previousToken;
		{
			Preferences prefs = Preferences.getInstance();

			// Read before anything is written, so the fallback below gets the refresh token stored
			// before this response.
			previousToken = prefs.getRefreshToken();
		}
		SafeJSONObject json = new SafeJSONObject(bodyContent);
		String accessToken = null;
		String refreshToken = null;
		String tokenType = null;
		long expiresIn = 0L;
		{
			accessToken = json.getString("access_token");
			tokenType = json.getString("token_type");
			expiresIn = json.getLong("expires_in");
			// keep the stored refresh token when the response carries none
			if (json.has("refresh_token")) {
				refreshToken = json.getString("refresh_token");
			} else {
				refreshToken = previousToken;
			}
		}
		// Same singleton as above; its setters run only after every read has succeeded.
		Preferences model = Preferences.getInstance();
		model.setAccessToken(accessToken);
		model.setRefreshToken(refreshToken);
		model.setTokenType(tokenType);
		model.setExpiredTime(Long.valueOf(expiresIn));
		return model;
	}
}
