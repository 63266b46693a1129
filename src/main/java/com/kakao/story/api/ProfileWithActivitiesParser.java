/*
 * Parses a JSON object holding a profile and its activities into one PostList: the user comes from
 * "profile" and one post from each entry of "activities". The PostList is then stored in
 * DataHolder and returned.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.ModelParser;
import com.kakao.story.model.PostList;
import com.kakao.story.protocol.DataHolder;

public final class ProfileWithActivitiesParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;
		SafeJSONObject json = new SafeJSONObject(bodyContent);
		PostList postList = new PostList();
		SafeJSONObject userJSON = (SafeJSONObject) json.getJSONObject("profile");
		// activities is fetched as a string and parsed again as an array; an empty array leaves
		// the PostList with a user and no posts.
		SafeJSONArray jsonActivity = new SafeJSONArray(json.getString("activities"));
		postList.setUser(ModelParser.parseUser(userJSON));
		int size = jsonActivity.length();
		for (int i = 0; i < size; i++) {
			postList.addPost(ModelParser.parsePost((SafeJSONObject) jsonActivity.getJSONObject(i)));
		}
		DataHolder.getInstance().setPostList(postList);
		return postList;
	}
}
