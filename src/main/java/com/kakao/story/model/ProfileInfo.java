package com.kakao.story.model;

/**
 * One alert center row, packed by AlertRepository into these fields by column position: first
 * name holds the item id, last name the message type, birthday the article id, location the
 * profile id, website the thumbnail path, occupation the profile name and gender the message.
 */
public class ProfileInfo implements AlertItem {
	private String firstName = "";

	private String lastName = "";

	private String birthday = "";

	private String location = "";

	private String website = "";

	private String occupation = "";

	private String gender = "";

	public final void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public final void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	public final String getMessageType() {
		return lastName;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	@Override
	public final String getArticleId() {
		return birthday;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	@Override
	public final String getUserId() {
		return location;
	}

	public final void setWebsite(String website) {
		this.website = website;
	}

	public final void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public final String getGender() {
		return gender;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}
}
