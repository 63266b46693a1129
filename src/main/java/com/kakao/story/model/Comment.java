/*
 * Mutable holder for one comment. It starts with id 0, a null writer and empty text and time until
 * the setters fill them.
 */
package com.kakao.story.model;

/**
 * One comment on an article, with its writer.
 */
public class Comment {
	private long commentId = 0L;

	/**
	 * Stays null unless setWriter is called, so callers of getWriter must allow for null.
	 */
	private User writer = null;

	private String text = "";

	private String createdAt = "";

	public final long getCommentId() {
		return commentId;
	}

	public final void setCommentId(long id) {
		commentId = id;
	}

	public final User getWriter() {
		return writer;
	}

	public final void setWriter(User writer) {
		this.writer = writer;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getCreatedAt() {
		return createdAt;
	}

	public final void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
}
