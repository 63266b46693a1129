package com.kakao.story.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.model.RecommendedUser;

/**
 * Cached views of one recommended row, plus the user bound to it. The fields are filled by
 * RecommendedListAdapter after inflation.
 */
public final class RecommendedItemHolder {

	public RecommendedUser item;
	public ImageView profileImage;
	public TextView nameText;
	public TextView requestedText;
	public Button requestButton;
	public LinearLayout userLayout;

	final RecommendedListAdapter adapter;
	
	public RecommendedItemHolder(RecommendedListAdapter adapter) {
		this.adapter = adapter;
		item = null;
		profileImage = null;
		nameText = null;
		requestedText = null;
		requestButton = null;
		userLayout = null;
	}

}
