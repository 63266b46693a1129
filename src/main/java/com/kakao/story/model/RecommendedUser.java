/*
 * Holds one recommended friend as plain mutable fields for IndexedItem lists. getName and
 * getIndexText both return the display name, so an index is built from the same text the row
 * shows. Strings start empty and the four flags start false, and each flag changes only through
 * its own setter.
 */
package com.kakao.story.model;

import com.kakao.story.widget.IndexedItem;

/**
 * A recommended friend: the user id, the name, the thumbnail url and the full image url; sent
 * marks a request already sent, important one sent from this screen.
 */
public class RecommendedUser implements IndexedItem {
	private int userId = 0;

	private String displayName = "";

	private String profileImageUrl = "";

	private String fullProfileImageUrl = "";

	private boolean hasProfile = false;

	private boolean read = false;

	/**
	 * Starts false and only setSent changes it, so a freshly built object never shows a request as
	 * sent.
	 */
	private boolean sent = false;

	private boolean important = false;

	public final int getUserId() {
		return userId;
	}

	public final void setUserId(int id) {
		userId = id;
	}

	public final String getName() {
		return displayName;
	}

	/**
	 * Lists that index IndexedItem entries group this one under its display name; it returns null
	 * if setDisplayName was given null.
	 */
	@Override
	public final String getIndexText() {
		return displayName;
	}

	public final void setDisplayName(String name) {
		displayName = name;
	}

	public final String getProfileImageUrl() {
		return profileImageUrl;
	}

	public final void setProfileImageUrl(String url) {
		profileImageUrl = url;
	}

	public final String getFullProfileImageUrl() {
		return fullProfileImageUrl;
	}

	public final void setFullProfileImageUrl(String url) {
		fullProfileImageUrl = url;
	}

	public final void setHasProfile(boolean hasProfile) {
		this.hasProfile = hasProfile;
	}

	public final boolean isRead() {
		return read;
	}

	public final void setRead(boolean read) {
		this.read = read;
	}

	public final boolean isSent() {
		return sent;
	}

	public final void setSent(boolean sent) {
		this.sent = sent;
	}

	public final boolean isImportant() {
		return important;
	}

	public final void setImportant(boolean important) {
		this.important = important;
	}
}
