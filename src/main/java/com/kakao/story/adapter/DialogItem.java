package com.kakao.story.adapter;

import android.view.View;

/**
 * One row of a menu dialog: its text, its item id and the view it acts on (or null).
 */
public class DialogItem {
	/**
	 * Only text has a getter; id and view are stored but not exposed.
	 */
	private final String text;

	private final int id;

	private final View view;

	public DialogItem(String text, int id, View view) {
		this.text = text;
		this.id = id;
		this.view = view;
	}

	public final String getText() {
		return text;
	}
}
