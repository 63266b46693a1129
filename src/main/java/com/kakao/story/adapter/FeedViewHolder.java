package com.kakao.story.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.widget.EllipsizingTextView;

/**
 * Holds the views of one feed row. It is stored as the row view's tag so that recycled views skip
 * findViewById.
 */
public final class FeedViewHolder {

	/**
	 * Fields start null and the adapter sets them directly, so a holder read before binding yields
	 * null views.
	 */
	public ImageView profileImage;
	public TextView nameText;
	public TextView updateAtText;
	public ImageView articleImage;
	public EllipsizingTextView contentsText;
	public TextView replyCountText;
	public TextView likeCountText;
	public TextView notiText;
	public TextView requiredWriteText;
	public LinearLayout informationLayout;
	public ImageView replyIcon;
	public ImageView likeIcon;
	public ImageView notiIcon;
	public ImageView requiredProfileImage;
	public FrameLayout pildokFrame;
	public RelativeLayout contentLayout;
	public RelativeLayout informationRelativeLayout;
	public RelativeLayout userLayout;

	final FeedListAdapter adapter;

	/**
	 * Being protected keeps construction inside the adapter package.
	 */
	protected FeedViewHolder(FeedListAdapter adapter) {
		this.adapter = adapter;
	}
}
