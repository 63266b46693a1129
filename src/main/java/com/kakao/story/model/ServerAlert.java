package com.kakao.story.model;

/**
 * A server alert as ProtocolController reads it: its title and its message.
 */
public class ServerAlert {
	private String title = "";

	private String message = "";

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
