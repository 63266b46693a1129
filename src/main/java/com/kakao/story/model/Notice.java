package com.kakao.story.model;

import com.kakao.story.widget.IndexedItem;

/**
 * A recommended friend. The recommendation list reads the user id through getNoticeId, the name
 * through getTitle, the thumbnail url through getBody and the full image url through getUrl; hidden
 * marks a request already sent, important one sent from this screen.
 */
public class Notice implements IndexedItem {
	private int noticeId = 0;

	private String title = "";

	private String body = "";

	private String url = "";

	private boolean hasProfile = false;

	private boolean read = false;

	private boolean hidden = false;

	private boolean important = false;

	public final int getNoticeId() {
		return noticeId;
	}

	public final void setUserId(int id) {
		noticeId = id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getName() {
		return title;
	}

	@Override
	public final String getIndexText() {
		return title;
	}

	public final void setDisplayName(String name) {
		title = name;
	}

	public final String getBody() {
		return body;
	}

	public final void setProfileImageUrl(String url) {
		body = url;
	}

	public final String getUrl() {
		return url;
	}

	public final void setFullProfileImageUrl(String url) {
		this.url = url;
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

	public final boolean isHidden() {
		return hidden;
	}

	public final void setSent(boolean sent) {
		hidden = sent;
	}

	public final boolean isImportant() {
		return important;
	}

	public final void setImportant(boolean important) {
		this.important = important;
	}
}
