package com.kakao.story.model;

import java.util.ArrayList;

/**
 * A profile's user together with the posts shown on the profile, in the server's order.
 */
public class PostList {
	private User user = null;

	/**
	 * Starts empty, not null. getPosts hands out this same list, so changes made through it show
	 * here.
	 */
	private ArrayList<Feed> posts = new ArrayList<Feed>();

	public final User getUser() {
		return user;
	}

	public final void setUser(User user) {
		this.user = user;
	}

	public final ArrayList<Feed> getPosts() {
		return posts;
	}

	public final void addPost(Feed post) {
		posts.add(post);
	}
}
