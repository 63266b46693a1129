/*
 * Mutable bean whose setters store the given objects directly. A list passed to setComments,
 * setLikes or setObjects is the same list that the matching getter returns, so changes made
 * through it show on this Feed. Defaults are empty strings, zero counts, false flags and null
 * lists.
 */
package com.kakao.story.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One article (post) of a feed, a profile or the story album. Verb type 0 is a post; 1 to 3 are
 * one-line notices. Media type -1 is unsupported, 1 is an image. The comment and like lists are null
 * until some are loaded.
 */
public class Feed {
	private String postId = "";

	private User actor = null;

	/**
	 * With no setter call, the value 0 marks the article as a post.
	 */
	private int verbType = 0;

	private boolean required = false;

	private String updatedAt = "";

	private String content = "";

	/**
	 * The default of 0 is neither the unsupported value -1 nor the image value 1.
	 */
	private int mediaType = 0;

	private String mediaUrl = "";

	private String mediaThumbnailUrl = "";

	/**
	 * The count is kept separately from comments, so comments may hold fewer entries than this
	 * number or be null while it is above zero.
	 */
	private int commentCount = 0;

	/**
	 * likeCount and liked are separate fields: changing one never updates the other, so callers
	 * must set both together.
	 */
	private int likeCount = 0;

	/**
	 * A null list is different from an empty one, so code must check for null before it iterates.
	 */
	private ArrayList<Comment> comments = null;

	private ArrayList<Reaction> likes = null;

	/**
	 * A raw List: nothing checks the element types, so readers must cast each element to Map
	 * themselves.
	 */
	private List objects = null;

	private String permission = "";

	private boolean liked = false;

	private boolean blinded = false;

	private boolean hasUnreadReaction = false;

	public final String getPostId() {
		return postId;
	}

	public final void setPostId(String id) {
		postId = id;
	}

	public final User getActor() {
		return actor;
	}

	public final void setActor(User actor) {
		this.actor = actor;
	}

	public final int getVerbType() {
		return verbType;
	}

	public final void setVerbType(int type) {
		verbType = type;
	}

	public final boolean isRequired() {
		return required;
	}

	public final void setRequired(boolean required) {
		this.required = required;
	}

	public final String getUpdatedAt() {
		return updatedAt;
	}

	public final void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final int getMediaType() {
		return mediaType;
	}

	public final void setMediaType(int type) {
		mediaType = type;
	}

	public final String getMediaUrl() {
		return mediaUrl;
	}

	public final void setMediaUrl(String url) {
		mediaUrl = url;
	}

	public final String getMediaThumbnailUrl() {
		return mediaThumbnailUrl;
	}

	public final void setMediaThumbnailUrl(String url) {
		mediaThumbnailUrl = url;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final void setCommentCount(int count) {
		commentCount = count;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final void setLikeCount(int count) {
		likeCount = count;
	}

	public final ArrayList<Comment> getComments() {
		return comments;
	}

	public final void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public final ArrayList<Reaction> getLikes() {
		return likes;
	}

	public final void setLikes(ArrayList<Reaction> likes) {
		this.likes = likes;
	}

	/**
	 * For verb type 3: one Map per object, each holding at least "object_type".
	 */
	public final List getObjects() {
		return objects;
	}

	public final void setObjects(List objects) {
		this.objects = objects;
	}

	public final String getPermission() {
		return permission;
	}

	public final void setPermission(String permission) {
		this.permission = permission;
	}

	public final boolean isLiked() {
		return liked;
	}

	public final void setLiked(boolean liked) {
		this.liked = liked;
	}

	public final boolean isBlinded() {
		return blinded;
	}

	public final void setBlinded(boolean blinded) {
		this.blinded = blinded;
	}

	public final boolean isHasUnreadReaction() {
		return hasUnreadReaction;
	}

	public final void setHasUnreadReaction(boolean hasUnreadReaction) {
		this.hasUnreadReaction = hasUnreadReaction;
	}
}
