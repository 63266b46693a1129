/*
 * Media kinds mapped to MIME type strings; toString returns the MIME type, so Image concatenates
 * as "image/jpeg" and Undefined as "undefined".
 */
package com.kakao.story.api;

public enum MediaType {
	Undefined("undefined"), 
	Image("image/jpeg"), 
	Video("video/mp4"), 
	Contact("text/x-vcard"), 
	Audio("audio/mp4");

	public final String getMimeType() {
		return this.mimeType;
	}

	@Override
	public final String toString() {
		return this.mimeType;
	}

	private MediaType(String type) {
		this.mimeType = type;
	}

	private final String mimeType;
}
