/*
 * Parses a JSON array of recent posts into a new list, replaces DataHolder's feeds with it and
 * returns it. Unlike AppendRecentFeedListParser, it discards the previously held feeds.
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

public final class RecentFeedListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONArray jsonListObject = new SafeJSONArray(bodyContent);
		Feed feed = null;
		List<Feed> recentFeeds = null;
		int size = jsonListObject.length();
		if (size > 0) {
			recentFeeds = new ArrayList();
			for (int i = 0; i < size; i++) {
				SafeJSONObject obj = (SafeJSONObject)jsonListObject.getJSONObject(i);
				feed = ModelParser.parsePost(obj);
				if (feed != null) {
					recentFeeds.add(feed);
				}
			}
		}
		// Also runs for an empty array, storing null and so clearing the held feeds.
		DataHolder.getInstance().setFeeds(recentFeeds);
		return recentFeeds;
	}
}
