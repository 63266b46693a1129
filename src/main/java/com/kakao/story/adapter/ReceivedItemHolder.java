/*
 * Caches the profile image, name text and receive button of one received-invitation row, plus the
 * Invitation last bound to it.
 */
package com.kakao.story.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.model.Invitation;

public final class ReceivedItemHolder {

	public Invitation item;
	public ImageView profileImage;
	public TextView nameText;
	public Button receiveButton;

	final ReceivedListAdapter adapter;

	protected ReceivedItemHolder(ReceivedListAdapter adapter) {
		this.adapter = adapter;
		item = null;
		profileImage = null;
		nameText = null;
		receiveButton = null;
	}

}
