/*
 * Each array entry supplies user_id, display_name, two image URLs and has_profile, while sent is
 * optional. The resulting list replaces DataHolder's contacts, with null when the array is empty,
 * and is also returned.
 */
package com.kakao.story.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.RecommendedUser;
import com.kakao.story.protocol.DataHolder;

/**
 * Builds RecommendedUser models from a JSON array of user entries and stores them in DataHolder.
 */
public final class UserProfileListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		final SafeJSONArray jsonReads = new SafeJSONArray(bodyContent);
		int jsonReadsSize = jsonReads.length();
		{
			final String message = "++ size : " + jsonReadsSize;
			Logger.logDebugLine();
		}
		List<RecommendedUser> notices = null;
		// An empty array skips the loop and leaves the list null.
		if (jsonReadsSize > 0) {
			notices = new ArrayList();
			for (int i = 0; i < jsonReadsSize; i++) {
				RecommendedUser model = null;
				final SafeJSONObject jsonObj = (SafeJSONObject)jsonReads.getJSONObject(i);
				// Null elements yield no model and are skipped by the check below; a read that
				// throws is not caught and ends the whole parse.
				if (jsonObj != null) {
					int userId = jsonObj.getInt("user_id");
					String displayName = jsonObj.getString("display_name");
					String profileImageUrl = jsonObj.getString("profile_image_url");
					String fullProfileImageUrl = jsonObj.getString("full_profile_image_url");
					boolean hasProfile = jsonObj.getBoolean("has_profile");
					// Defaults to false, so an entry without a sent key counts as not sent.
					boolean hasSent = false;
					if (jsonObj.has("sent")) {
						hasSent = jsonObj.getBoolean("sent");
					}
					model = new RecommendedUser();
					model.setUserId(userId);
					model.setDisplayName(displayName);
					model.setProfileImageUrl(profileImageUrl);
					model.setFullProfileImageUrl(fullProfileImageUrl);
					model.setHasProfile(hasProfile);
					model.setSent(hasSent);
					// The read flag carries has_profile: the friends screens decide on it.
					boolean isRead = hasProfile;
					model.setRead(isRead);
				} else {
					model = null;
				}
				if (model != null) {
					notices.add(model);
				}
			}
		}
		// Overwrites whatever contacts DataHolder held, including with null.
		DataHolder.getInstance().setContacts(notices);
		return notices;
	}
}
