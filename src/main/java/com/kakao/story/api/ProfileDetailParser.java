/*
 * Copies profile fields from a JSON object into the shared Preferences singleton and returns that
 * same instance. Nothing is written to DataHolder.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;

public final class ProfileDetailParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONObject jsonObj = new SafeJSONObject(bodyContent);
		Preferences prefs = Preferences.getInstance();
		int userId = jsonObj.getInt("id");
		// The unread count comes from activity_count and the notification count from friend_count.
		int unreadCount = jsonObj.getInt("activity_count");
		int notificationCount = jsonObj.getInt("friend_count");
		String userName = jsonObj.getString("display_name");
		String email = jsonObj.getString("email");
		String birthDay = jsonObj.getString("birth");
		String profileThumbnailUrl = jsonObj.getString("profile_thumbnail_url");
		String profileImageURL = jsonObj.getString("profile_image_url");
		String bgImageUrl = jsonObj.getString("bg_image_url");
		// Every field is read before the first setter runs, so if a read throws, Preferences is
		// left unchanged.
		prefs.setUserId(userId);
		prefs.setUnreadCount(unreadCount);
		prefs.setNotificationCount(notificationCount);
		prefs.setUserName(userName);
		prefs.setEmail(email);
		prefs.setBirthDay(birthDay);
		// The display name holds the profile image url (see Preferences.getDisplayName).
		prefs.setDisplayName(profileImageURL);
		prefs.setProfileThumbnailUrl(profileThumbnailUrl);
		prefs.setProfileImageUrl(profileImageURL);
		prefs.setBgImageUrl(bgImageUrl);
		return prefs;
	}
}
