/*
 * Profile fields that can be updated, each mapped to its request parameter name. Undefined maps to
 * null, so its getFieldName and toString both return null.
 */
package com.kakao.story.api;

public enum ProfileUpdateField {
	Undefined(null), 
	Name("name"), 
	ProfileImage("profile_image_path"), 
	BgImage("bg_image_path"),
	Birth("birth"),
	ProfileImageFromId("profile_image_from_id"),
	BgImageFromId("bg_image_from_id");

	public final String getFieldName() {
		return this.fieldName;
	}

	@Override
	public final String toString() {
		return this.fieldName;
	}

	private ProfileUpdateField(String field) {
		this.fieldName = field;
	}

	private final String fieldName;
}
