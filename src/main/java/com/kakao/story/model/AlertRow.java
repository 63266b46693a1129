package com.kakao.story.model;

/**
 * One alert center row as AlertRepository loads it: the item id, the message type, the article id,
 * the profile id, the thumbnail path, the profile name and the message.
 */
public class AlertRow implements AlertItem {
	/**
	 * Every field starts as "", so a getter returns null only if its setter was given null.
	 */
	private String itemId = "";

	private String messageType = "";

	private String articleId = "";

	private String userId = "";

	private String profileThumbnailPath = "";

	private String profileName = "";

	private String message = "";

	public final void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public final void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	@Override
	public final String getMessageType() {
		return messageType;
	}

	public final void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	@Override
	public final String getArticleId() {
		return articleId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public final String getUserId() {
		return userId;
	}

	public final void setProfileThumbnailPath(String path) {
		profileThumbnailPath = path;
	}

	public final void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	/**
	 * getMessage is not part of AlertItem; callers need an AlertRow to read it.
	 */
	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
