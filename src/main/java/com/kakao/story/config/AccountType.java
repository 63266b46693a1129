package com.kakao.story.config;

/**
 * How a profile id handed to ProfileActivity ("KEY_ID_TYPE") is to be read.
 */
public enum AccountType {
	/**
	 * getCode returns the explicit code, not ordinal(), so reordering constants keeps each code.
	 */
	StoryId(0), KakaoAccount(1);

	private final int code;

	private AccountType(final int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
