/*
 * Parses a JSON array of reaction objects through ModelParser.parseReaction into a Reaction list
 * and returns it; nothing is stored in DataHolder.
 */
package com.kakao.story.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.ModelParser;
import com.kakao.story.model.Reaction;

public final class ReactionListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		List<Reaction> reactions = null;
		SafeJSONArray jsonArray = new SafeJSONArray(bodyContent);
		int size = jsonArray.length();
		// An empty array returns null instead of an empty list, and null reactions are skipped.
		if (size > 0) {
			reactions = new ArrayList();
			for (int i = 0; i < size; i++) {
				SafeJSONObject obj = (SafeJSONObject)jsonArray.getJSONObject(i);
				Reaction reaction = ModelParser.parseReaction(obj);
				if (reaction != null) {
					reactions.add(reaction);
				}
			}
		}
		return reactions;
	}
}
