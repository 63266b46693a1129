/*
 * Parses the response to an unlike action as one post object and returns the resulting Feed,
 * writing nothing to DataHolder.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.ModelParser;

public final class UnlikeActivityParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;
		return ModelParser.parsePost(new SafeJSONObject(bodyContent));
	}
}
