/*
 * Parses a JSON array of user objects into User models, stores the list as DataHolder's friends
 * and returns it. An empty array stores and returns null.
 */
package com.kakao.story.api;

import java.util.ArrayList;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.ModelParser;
import com.kakao.story.model.User;
import com.kakao.story.protocol.DataHolder;

public final class FriendListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		ArrayList users = null;
		SafeJSONArray res = new SafeJSONArray(bodyContent);
		int size = res.length();
		if (size > 0) {
			users = new ArrayList();
			for (int i = 0; i < size; i++) {
				SafeJSONObject obj = (SafeJSONObject)res.getJSONObject(i);
				// A JSONException from one entry is logged and only that entry is skipped, so a
				// single bad user does not fail the whole list.
				try {
					final User user = ModelParser.parseUser(obj);
					if (user != null) {
						users.add(user);
					}
				} catch (JSONException ignore) {
					Logger.logWarnError(ignore);
				}
			}
		}
		DataHolder.getInstance().setFriends(users);
		return users;
	}
}
