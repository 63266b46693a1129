/*
 * Parses a JSON array of activity posts into a Feed list and returns it without touching
 * DataHolder, so the held feed list stays as it was.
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

public final class ProfileActivitiesParser extends ApiRequest {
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
		// An empty array returns null; posts that parsePost returns null for are dropped.
		if (size > 0) {
			feeds = new ArrayList();
			for (int i = 0; i < size; i++) {
				SafeJSONObject obj = (SafeJSONObject)jsonListObject.getJSONObject(i);
				feed = ModelParser.parsePost(obj);
				if (feed != null) {
					feeds.add(feed);
				}
			}
		} else {
			feeds = null;
		}
		return feeds;
	}
}
