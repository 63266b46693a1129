/*
 * Binds a list of Feed objects to album rows that each show one thumbnail image, reusing rows
 * through a StoryAlbumViewHolder kept in the view tag. getView loads the feed's media thumbnail
 * URL into the image with a fade, or shows the default profile image when the URL is empty.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.model.Feed;

import java.util.ArrayList;

/**
 * <pre>
 * 앨범을 보여주는 형태의 리스트 아답터 정의
 * </pre>
 */
public final class StoryAlbumAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private ArrayList items = null;

	/**
	 * <pre>
	 * StoryAlbumAdapter 생성자.
	 * </pre>
	 */
	public StoryAlbumAdapter(Context context, ArrayList elements) {
		this.items = elements;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Elements are cast to Feed, so the list must hold only Feed objects.
		return items == null ? null : (Feed) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * <pre>
	 * 동적으로 이미지를 변경해서 보여준다.
	 * </pre>
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StoryAlbumViewHolder holder = null;

		// A row is inflated and its holder created only when no recycled view is offered;
		// otherwise the holder comes back from the tag and only the image is rebound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_story_album_item, null);

			holder = new StoryAlbumViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.ID_IV_THUMBNAIL);

			convertView.setTag(holder);
		} else {
			holder = (StoryAlbumViewHolder) convertView.getTag();
		}

		Feed feed = (Feed) items.get(position);
		String thumbnail_url = feed.getMediaThumbnailUrl();

		// 썸네일 URL이 없으면 기본 이미지를 보여준다.
		if (!StringUtils.isEmpty(thumbnail_url)) {
			ImageLoadUtils.loadProfileImageFaded(holder.thumbnail, thumbnail_url);
		} else {
			// Setting the default image in this branch also replaces any thumbnail left on a
			// recycled row by an earlier feed.
			holder.thumbnail.setImageResource(R.drawable.img_profile_basic);
		}

		return convertView;
	}
}
