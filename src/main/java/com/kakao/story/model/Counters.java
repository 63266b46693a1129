/*
 * Mutable bean filled one field at a time by setters. Counts start at 0 and releaseVersion is
 * empty. The alert starts as off, with a null message and url.
 */
package com.kakao.story.model;

/**
 * The new-item counts and the server alert that MainTabActivity shows, as NewCountParser reads
 * them from the server status.
 */
public class Counters {
	private int feedCount = 0;

	private int friendRequestCount = 0;

	private int friendCount = 0;

	private int newNoticeCount = 0;

	private int lastNoticeId = 0;

	private String releaseVersion = "";

	/**
	 * Stored apart from alertMessage and alertUrl: setting those does not turn this flag on, so
	 * readers should check hasAlert before using them.
	 */
	private boolean hasAlert = false;

	/**
	 * Null rather than "" until it is set, unlike releaseVersion. The same holds for alertUrl.
	 */
	private String alertMessage = null;

	private String alertUrl = null;

	public final void setFeedCount(int count) {
		feedCount = count;
	}

	public final int getFriendRequestCount() {
		return friendRequestCount;
	}

	public final void setFriendRequestCount(int count) {
		friendRequestCount = count;
	}

	public final void setFriendCount(int count) {
		friendCount = count;
	}

	public final int getNewNoticeCount() {
		return newNoticeCount;
	}

	public final void setNewNoticeCount(int count) {
		newNoticeCount = count;
	}

	public final void setLastNoticeId(int id) {
		lastNoticeId = id;
	}

	public final void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}

	public final boolean hasAlert() {
		return hasAlert;
	}

	public final void setHasAlert(boolean hasAlert) {
		this.hasAlert = hasAlert;
	}

	public final String getAlertMessage() {
		return alertMessage;
	}

	public final void setAlertMessage(String message) {
		alertMessage = message;
	}

	public final String getAlertUrl() {
		return alertUrl;
	}

	public final void setAlertUrl(String url) {
		alertUrl = url;
	}
}
