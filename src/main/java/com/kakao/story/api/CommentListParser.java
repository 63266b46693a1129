/*
 * Parses a JSON array of comment objects into Comment models through ModelParser.parseComment and
 * returns the list without storing it anywhere.
 */
package com.kakao.story.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Comment;
import com.kakao.story.model.ModelParser;

public final class CommentListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		List<Comment> comments = null;
		SafeJSONArray jsonArray = new SafeJSONArray(bodyContent);
		int size = jsonArray.length();
		// An empty array returns null rather than an empty list.
		if (size > 0) {
			comments = new ArrayList();
			for (int i = 0; i < size; i++) {
				SafeJSONObject obj = (SafeJSONObject)jsonArray.getJSONObject(i);
				Comment comment = ModelParser.parseComment(obj);
				// Entries parsed to null are skipped, so the list can be shorter than the array.
				if (comment != null) {
					comments.add(comment);
				}
			}
		}
		return comments;
	}
}
