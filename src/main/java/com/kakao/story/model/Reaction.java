package com.kakao.story.model;

/**
 * One like on an article: who gave it and with which emotion (like, good, pleasure, cheerup, sad).
 */
public class Reaction {
	private long reactionId = 0L;

	private User actor = null;

	private String emotion = "";

	public final long getReactionId() {
		return reactionId;
	}

	public final void setReactionId(long id) {
		reactionId = id;
	}

	public final User getActor() {
		return actor;
	}

	public final void setActor(User actor) {
		this.actor = actor;
	}

	public final String getEmotion() {
		return emotion;
	}

	public final void setEmotion(String emotion) {
		this.emotion = emotion;
	}
}
