/*
 * Carries one user's profile values as mutable fields, each with a default (id 0, empty strings,
 * default background -1, zero counts, not secret), so a User that is only partly filled still
 * reads defined values. ModelParser.parseUser uses the same -1 and zero defaults for absent JSON
 * fields. Several getters are aliases over a single field, so a change through any setter is seen
 * by all of them.
 */
package com.kakao.story.model;

import com.kakao.story.widget.IndexedItem;

/**
 * A story user: a feed's actor, a comment's writer, a friend or a profile owner. ModelParser fills
 * it; friend lists index it by display name.
 */
public class User implements IndexedItem {
	private int id = 0;

	private String displayName = "";

	private String profileThumbnailUrl = "";

	private String profileImageUrl = "";

	private String bgImageUrl = "";

	private int defaultBgId = -1;

	private String birthday = "";

	private String relationship = "";

	private int activityCount = 0;

	private int friendCount = 0;

	private boolean secret = false;

	public User() {
	}

	/**
	 * Copies every field of user, so a wrapper such as SelectableFriend reads the same values.
	 */
	public User(User user) {
		// Each field is copied by hand, so a field added to the class must be added here too, or
		// copies keep its default. Strings are shared, which is harmless since they are immutable.
		id = user.id;
		displayName = user.displayName;
		profileThumbnailUrl = user.profileThumbnailUrl;
		profileImageUrl = user.profileImageUrl;
		bgImageUrl = user.bgImageUrl;
		defaultBgId = user.defaultBgId;
		birthday = user.birthday;
		relationship = user.relationship;
		activityCount = user.activityCount;
		friendCount = user.friendCount;
		secret = user.secret;
	}

	public final int getId() {
		return id;
	}

	/**
	 * Alias of getId; both always agree because they read the same id field.
	 */
	public final int getUserId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final String getName() {
		return displayName;
	}

	public final String getProfileName() {
		return displayName;
	}

	/**
	 * Friend lists index by displayName, the same text that getDisplayName, getName and
	 * getProfileName return.
	 */
	@Override
	public final String getIndexText() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getProfileThumbnailUrl() {
		return profileThumbnailUrl;
	}

	public final void setProfileThumbnailUrl(String url) {
		profileThumbnailUrl = url;
	}

	public final String getProfileImageUrl() {
		return profileImageUrl;
	}

	public final void setProfileImageUrl(String url) {
		profileImageUrl = url;
	}

	public final String getBgImageUrl() {
		return bgImageUrl;
	}

	public final void setBgImageUrl(String url) {
		bgImageUrl = url;
	}

	public final int getDefaultBgId() {
		return defaultBgId;
	}

	public final void setDefaultBgId(int id) {
		defaultBgId = id;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getRelationship() {
		return relationship;
	}

	public final void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public final int getActivityCount() {
		return activityCount;
	}

	/**
	 * Alias of getActivityCount: the story count is the activity count.
	 */
	public final int getStoryCount() {
		return activityCount;
	}

	public final void setActivityCount(int count) {
		activityCount = count;
	}

	public final int getFriendCount() {
		return friendCount;
	}

	public final void setFriendCount(int count) {
		friendCount = count;
	}

	/**
	 * Unlike the other getters this one is not final, so a subclass may override what callers see
	 * as secret.
	 */
	public boolean isSecret() {
		return secret;
	}

	public final void setSecret(boolean secret) {
		this.secret = secret;
	}
}
