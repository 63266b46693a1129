/*
 * Behaves like AppendFeedListParser: posts from the JSON array are added after the feeds
 * DataHolder holds, and the list is stored back and returned. An empty array yields null without
 * touching DataHolder.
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

public final class AppendRecentFeedListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONArray jsonListObject = new SafeJSONArray(bodyContent);
		Feed feed = null;
		List<Feed> feeds = null;
		int size = jsonListObject.length();
		// The cast requires the held list to be an ArrayList or null; any other List type throws
		// ClassCastException here.
		feeds = (ArrayList<Feed>)DataHolder.getInstance().getFeeds();
		if (size > 0) {
			if (feeds == null) {
				feeds = new ArrayList();
			}
			for (int i = 0; i < size; i++) {
				SafeJSONObject obj = (SafeJSONObject)jsonListObject.getJSONObject(i);
				feed = ModelParser.parsePost(obj);
				if (feed != null) {
					feeds.add(feed);
				}
			}
			DataHolder.getInstance().setFeeds(feeds);
		} else {
			feeds = null;
		}
		return feeds;
	}
}
