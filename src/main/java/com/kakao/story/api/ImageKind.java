/*
 * Image categories paired with fixed integer codes, -1 to 2, returned by getCode.
 */
package com.kakao.story.api;

public enum ImageKind {
	Undefined(-1), 
	Profile(0), 
	ProfileBg(1), 
	PostArticle(2);

	public final int getCode() {
		return this.code;
	}

	private ImageKind(int kind) {
		this.code = kind;
	}

	private final int code;
}
