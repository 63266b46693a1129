package com.kakao.story.adapter;

import android.widget.ImageView;

/**
 * <pre>
 * 앨범 아이템 뷰 홀더.
 * </pre>
 * 
 * @see StoryAlbumAdapter
 */
public final class StoryAlbumViewHolder {

	final StoryAlbumAdapter adapter;

	/**
	 * Set by the adapter right after inflation; it is null before that.
	 */
	public ImageView thumbnail;

	/**
	 * <pre>
	 * StoryAlbumViewHolder
	 * 생성자.
	 * </pre>
	 */
	protected StoryAlbumViewHolder(StoryAlbumAdapter a_adapter) {
		this.adapter = a_adapter;
		thumbnail = null;
	}
}
