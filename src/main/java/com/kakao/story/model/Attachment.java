package com.kakao.story.model;

/**
 * A server alert as ProtocolController maps it: the url field holds the title and the thumbnail
 * url field holds the message.
 */
public class Attachment {
	private String url = "";

	private String thumbnailUrl = "";

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public final void setThumbnailUrl(String url) {
		thumbnailUrl = url;
	}
}
