/*
 * Parses a JSON array of posts into a new Feed list, replaces DataHolder's feeds with it and
 * returns the same list.
 */
package com.kakao.story.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;
import com.kakao.story.model.ModelParser;
import com.kakao.story.protocol.DataHolder;

public final class FeedListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		List<Feed> feeds = null;
		SafeJSONArray jsonListObject = new SafeJSONArray(bodyContent);
		int size = jsonListObject.length();
		if (size > 0) {
			feeds = new ArrayList();
			for (int i = 0; i < size; i++) {
				Feed feed = null;
				SafeJSONObject obj = (SafeJSONObject)jsonListObject.getJSONObject(i);
				feed = ModelParser.parsePost(obj);
				// Posts that parsePost returns null for are left out.
				if (feed != null) {
					feeds.add(feed);
				}
			}
		}
		// Runs even for an empty array, so an empty response clears the held feeds to null.
		DataHolder.getInstance().setFeeds(feeds);
		return feeds;
	}
}
