/*
 * Bean for a received friend request. The sender's name is written with setDisplayName and read
 * back only through getIndexText. Ids start at 0 and text fields start empty.
 */
package com.kakao.story.model;

import com.kakao.story.widget.IndexedItem;

/**
 * A friend request received from another user. The adapters read the sender's name through
 * getIndexText.
 */
public class Invitation implements IndexedItem {
	private long invitationId = 0L;

	/**
	 * An int, unlike the long invitationId, so a profile id beyond the int range cannot be held
	 * here.
	 */
	private int profileId = 0;

	private String displayName = "";

	private String profileThumbnailUrl = "";

	public final long getInvitationId() {
		return invitationId;
	}

	public final void setInvitationId(long id) {
		invitationId = id;
	}

	public final int getProfileId() {
		return profileId;
	}

	public final void setProfileId(int id) {
		profileId = id;
	}

	@Override
	public final String getIndexText() {
		return displayName;
	}

	public final void setDisplayName(String name) {
		displayName = name;
	}

	public final String getProfileThumbnailUrl() {
		return profileThumbnailUrl;
	}

	public final void setProfileThumbnailUrl(String url) {
		profileThumbnailUrl = url;
	}
}
