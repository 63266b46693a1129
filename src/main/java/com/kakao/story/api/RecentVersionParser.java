/*
 * Reads the recent_version field from the JSON body and returns it as a String; the version is not
 * stored or compared here.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;

public final class RecentVersionParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONObject jsonObject = new SafeJSONObject(bodyContent);
		String version = jsonObject.getString("recent_version");
		return version;
	}
}
