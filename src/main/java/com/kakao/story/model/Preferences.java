package com.kakao.story.model;

import com.kakao.story.preference.PreferenceStore;

/**
 * Singleton over the signed-in user's store: the tokens, the account's profile fields, the push
 * and sound flags, and the last invitation seen. Every value is read through the store's cache.
 */
public class Preferences extends PreferenceStore {
	private static Preferences instance = null;

	private Preferences() {
		// Values are read back under this store name on every start; renaming it leaves earlier
		// values unread.
		super("story.user.preferences");
	}

	/**
	 * Every caller shares one instance, so all of them read and write the same store.
	 */
	public static Preferences getInstance() {
		if (instance == null) {
			synchronized (Preferences.class) {
				if (instance == null) {
					instance = new Preferences();
				}
			}
		}
		return instance;
	}

	public final String getAccessToken() {
		// The string getters default to null, not empty, so callers have to check for null before
		// use.
		return getString("accessToken", null);
	}

	public final void setAccessToken(final String token) {
		putString("accessToken", token);
	}

	public final String getRefreshToken() {
		return getString("refreshToken", null);
	}

	public final void setRefreshToken(final String token) {
		putString("refreshToken", token);
	}

	public final void setTokenType(final String type) {
		putString("tokenType", type);
	}

	/** expires_in as the server gave it, in seconds. */
	public final void setExpiredTime(final long seconds) {
		putLong("expiredTime", seconds);
	}

	/** -1 while no account has been read. */
	public final int getUserId() {
		return getInt("userId", -1);
	}

	public final void setUserId(final int userId) {
		putInt("userId", userId);
	}

	public final String getUserName() {
		return getString("userName", null);
	}

	public final void setUserName(final String name) {
		putString("userName", name);
	}

	public final String getEmail() {
		return getString("email", null);
	}

	public final void setEmail(final String email) {
		putString("email", email);
	}

	/** yyyyMMdd, or empty when none is set. */
	public final String getBirthDay() {
		return getString("birthDay", null);
	}

	public final void setBirthDay(final String birthDay) {
		putString("birthDay", birthDay);
	}

	/** The url of the account's profile image, as shown on the profile settings screen. */
	public final String getDisplayName() {
		return getString("displayName", null);
	}

	public final void setDisplayName(final String url) {
		putString("displayName", url);
	}

	public final String getProfileImageUrl() {
		return getString("profileImageUrl", null);
	}

	public final void setProfileImageUrl(final String url) {
		putString("profileImageUrl", url);
	}

	public final String getProfileThumbnailUrl() {
		return getString("profileThumbnailUrl", null);
	}

	public final void setProfileThumbnailUrl(final String url) {
		putString("profileThumbnailUrl", url);
	}

	public final void setBgImageUrl(final String url) {
		putString("bgImageUrl", url);
	}

	/** The first name last sent from the name editor, offered again when it opens. */
	public final String getFirstName() {
		return getString("firstName", null);
	}

	public final void setFirstName(final String name) {
		putString("firstName", name);
	}

	public final String getLastName() {
		return getString("lastName", null);
	}

	public final void setLastName(final String name) {
		putString("lastName", name);
	}

	/** Drops the names kept by the name editor. */
	public final void clearProfileEdit() {
		// Both names are cleared together, so the editor never reopens with one name from the last
		// edit and the other from an earlier one.
		putString("firstName", null);
		putString("lastName", null);
	}

	public final void setNotificationCount(final int count) {
		putInt("notificationCount", count);
	}

	public final void setUnreadCount(final int count) {
		putInt("unreadCount", count);
	}

	/** Zeroes the counts read from the account, so none carries over to the next start. */
	public final void clearNotifications() {
		putInt("notificationCount", 0);
		putInt("unreadCount", 0);
	}

	/** Negative while the account's first setup (policy, name and birthday) is to be done. */
	public final int getInitialSettingState() {
		return getInt("initialSettingState", 0);
	}

	public final void setInitialSettingState(final int state) {
		putInt("initialSettingState", state);
	}

	/**
	 * Defaults to 0 when the key has never been written; this class has no setter for it.
	 */
	public final int getServerType() {
		return getInt("serverType", 0);
	}

	public final boolean isPush() {
		// Push and the notification sound count as on until the user turns them off.
		return getBoolean("push", true);
	}

	public final void setPush(final boolean push) {
		putBoolean("push", push);
	}

	public final boolean isEnableNotiSound() {
		return getBoolean("enableNotiSound", true);
	}

	public final void setEnableNotiSound(final boolean enable) {
		putBoolean("enableNotiSound", enable);
	}

	public final long getLastInvitationId() {
		// No default is passed here, unlike the other getters, so an absent key gives the store's
		// own default.
		return getLong("lastInvitationId");
	}

	public final void setLastInvitationId(final long id) {
		putLong("lastInvitationId", id);
	}

	/**
	 * Drops the user's data and keeps the tokens, so requests (the policy agreement) can still be
	 * sent. clearAll drops the tokens too.
	 */
	public final void resetUserData() {
		clearKeys(true);
	}
}
