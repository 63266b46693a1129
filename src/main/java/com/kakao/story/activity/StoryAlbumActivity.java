/*
 * Shows the user's story album images in a grid and lets one be chosen as the profile or
 * background image. onCreate shows a waiting dialog and requests the first batch. The static
 * helpers take the activity as an argument and update its package-private items, adapter and
 * views. The more button pages onward from the last loaded post id, and setListEnd swaps that
 * button for the total-count text. Tapping a cell sends the chosen post id to updateProfileField.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.kakao.story.adapter.StoryAlbumAdapter;
import com.kakao.story.api.ProfileUpdateField;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;

import java.util.ArrayList;

/**
 * 스토리앨범 activity
 * 
 */
public class StoryAlbumActivity extends BaseActivity implements
		OnItemClickListener {

	GridView gridView = null;
	StoryAlbumAdapter adapter = null;
	ArrayList items = null;
	private Button moreButton = null;
	TextView totalCountView = null;

	/**
	 * 0, the default when KEY_IMAGE_TYPE is absent, targets the profile image; any other value
	 * targets the background image.
	 */
	private int imageType = 0;

	/**
	 * 마지막 항목 이후의 앨범 이미지를 요청한다.
	 */
	static void loadMoreImages(StoryAlbumActivity activity) {
		Logger.logDebugLine();
		// Nothing is requested for a null or empty list, because the last item's post id is the
		// cursor for the next page.
		if (activity.items != null && activity.items.size() > 0) {
			String lastPostId = String.valueOf(((Feed) activity.items
					.get(activity.items.size() - 1)).getPostId());
			activity.dialogHelper.showWaiting();
			activity.networkManager.requestMyImageActivitiesSince(
					new StoryAlbumMoreCallback(activity), lastPostId);
		}
	}

	/**
	 * 받은 앨범 이미지 목록을 화면에 반영한다.
	 */
	static void updateAlbum(StoryAlbumActivity activity) {
		Logger.logDebugLine();
		// A null list gets an alert instead, with StoryAlbumFinishRunnable passed as its callback.
		if (activity.items == null) {
			activity.dialogHelper.showAlertWithCallback(
					R.string.error_message_for_not_have_story_image,
					new StoryAlbumFinishRunnable(activity));

		} else {
			int size = activity.items.size();
			activity.totalCountView.setText(String.format(activity
					.getString(R.string.total_story_album_image_size), size));
			// The threshold compares the whole list size against 40: 25 images hide the more
			// button, while 40 or 80 keep it shown.
			if (size < 40) {
				activity.setListEnd(true);
			} else {
				activity.setListEnd(false);
			}
			// The adapter is built once on the current list; later calls only notify it of
			// changes.
			if (activity.adapter == null) {
				activity.adapter = new StoryAlbumAdapter(activity,
						activity.items);
				activity.gridView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	static void showListEnd(StoryAlbumActivity activity) {
		activity.setListEnd(true);
	}

	/**
	 * 요청 List데이터가 끝까지 읽었을 경우 처리하는 메소드.
	 * 
	 * @param isEnd
	 *            load할 데이터가 더 이상 없는 경우 true.
	 */
	final void setListEnd(boolean isEnd) {
		Logger.logDebugLine();
		String endLog = "++ isEnd : " + isEnd;
		Logger.logDebugLine();

		// The end branch reads items.size(), so items must be non-null when isEnd is true; the
		// false branch touches only the two views.
		if (isEnd) {
			moreButton.setVisibility(View.GONE);
			totalCountView.setVisibility(View.VISIBLE);

			int size = items.size();
			totalCountView.setText(String.format(
					getString(R.string.total_story_album_image_size), size));

		} else {
			moreButton.setVisibility(View.VISIBLE);
			totalCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_story_album);
		Intent intent = getIntent();
		if (intent.hasExtra("KEY_IMAGE_TYPE")) {
			imageType = intent.getIntExtra("KEY_IMAGE_TYPE", 0);
		}

		String imageTypeLog = "++ imageType : " + imageType;
		Logger.logDebugLine();

		Logger.logDebugLine();

		gridView = (GridView) findViewById(R.id.ID_GV_STORY_ALBUM);
		moreButton = (Button) findViewById(R.id.ID_BT_IMAGE_MORE);
		totalCountView = (TextView) findViewById(R.id.ID_TV_TOTAL_STORY_ALBUM_COUNT);
		((TextView) findViewById(R.id.ID_TV_TITLE))
				.setText(getString(R.string.story_album));
		// 팝업 대기 표시.
		dialogHelper.showWaiting();
		Logger.logDebugLine();
		// Runs after the views are looked up, since setListEnd uses moreButton and totalCountView;
		// with false it does not read items, which is still null here.
		setListEnd(false);
		networkManager.requestMyImageActivities(new StoryAlbumLoadCallback(this));
		gridView.setOnItemClickListener(this);
		moreButton.setOnClickListener(new StoryAlbumMoreClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.logDebugLine();
		String positionLog = "++ position : " + position;
		Logger.logDebugLine();

		// position is used directly as an index into items, whose elements are cast to Feed.
		Feed f = (Feed) items.get(position);
		String postId = f.getPostId();

		Logger.logDebugLine();

		ProfileUpdateField targetField = ProfileUpdateField.ProfileImageFromId;
		if (imageType == 0) {
			targetField = ProfileUpdateField.ProfileImageFromId;
		} else {
			targetField = ProfileUpdateField.BgImageFromId;
		}

		dialogHelper.showWaiting();
		networkManager.updateProfileField(
				new StoryAlbumSelectCallback(this), targetField, postId);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.logDebugLine();
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
