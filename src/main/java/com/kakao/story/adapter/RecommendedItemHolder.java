package com.kakao.story.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.model.Notice;

/**
 * Cached views of one recommended row, plus the Notice bound to it. The fields are filled by
 * RecommendedListAdapter after inflation.
 */
public final class RecommendedItemHolder {

	public Notice item;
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
