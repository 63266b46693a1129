package com.kakao.story.model;

/**
 * The new-item counts and the server alert that MainTabActivity shows. NewCountParser sets the
 * fields by position (see there); the getters name what MainTabActivity reads from them.
 */
public class Counters {
	private int photoCount = 0;

	private int videoCount = 0;

	private int linkCount = 0;

	private int memberCount = 0;

	private int totalCount = 0;

	private String title = "";

	private boolean expanded = false;

	private String message = null;

	private String summary = null;

	public final void setPhotoCount(int count) {
		photoCount = count;
	}

	public final int getFriendRequestCount() {
		return videoCount;
	}

	public final void setVideoCount(int count) {
		videoCount = count;
	}

	public final void setLinkCount(int count) {
		linkCount = count;
	}

	public final int getNewNoticeCount() {
		return memberCount;
	}

	public final void setMemberCount(int count) {
		memberCount = count;
	}

	public final void setTotalCount(int count) {
		totalCount = count;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final boolean hasAlert() {
		return expanded;
	}

	public final void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public final String getAlertMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getAlertUrl() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}
}
