/*
 * Parses the body as one post object and records the resulting Feed in DataHolder as the current
 * feed before returning it; a null result from ModelParser.parsePost is stored as well.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;
import com.kakao.story.model.ModelParser;
import com.kakao.story.protocol.DataHolder;

public final class ArticleParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONObject obj = new SafeJSONObject(bodyContent);
		Feed feed = ModelParser.parsePost(obj);
		DataHolder.getInstance().setFeed(feed);
		return feed;
	}
}
