/*
 * Turns the response to a comment write into a Feed by parsing the body as a single post object;
 * nothing goes into DataHolder.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.ModelParser;

public final class CommentWriteParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		return ModelParser.parsePost(new SafeJSONObject(bodyContent));
	}
}
