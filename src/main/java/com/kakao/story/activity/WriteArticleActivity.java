/*
 * Composes a story post with optional text, one attached image, a public/friends toggle and a list
 * of required friends. When an image path arrives in the intent, onCreate builds a rounded
 * thumbnail and starts uploading it at once. uploadCompleted and uploadSuccess are cleared for
 * each upload and read by checkUploadAndPost. Pressing the post button either posts text directly
 * or, with an image, checks the upload and posts message 200 to WriteArticleUploadHandler while it
 * is unfinished. The activity listens for the REQUIRED_FRIENDS_SELECT_COMPLETE notification from
 * onCreate until onDestroy.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.api.ImageKind;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.MediaStoreUtils;
import com.kakao.story.filter.ImageUtils;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.PhotoFilter;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.model.StorySettings;
import com.kakao.story.preference.PreferenceStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 글 작성 activity
 * 
 */
public class WriteArticleActivity extends BaseActivity {

	// 등록 버튼 중복 클릭 방지 간격 (ms)
	private final int delayMillis = 500;

	/**
	 * Created in onClick just before the first checkUploadAndPost call; null until then.
	 */
	private Handler handler = null;

	private Button nextButton = null;
	private EditText contentEdit = null;
	private ImageView thumbnailView = null;
	private ImageView thumbMaskView = null;
	CheckBox permissionBox = null;
	TextView requiredFriendsView = null;

	View toastView = null;
	/**
	 * Selected friend list; it must be non-null before updateRequiredFriends reads its size, and
	 * it is passed to AddFriendsListActivity and writeActivity.
	 */
	ArrayList friends = null;
	private String message = null;
	private Bitmap thumbnail = null;

	/***
	 * 스토리에 포함할 정보.
	 */
	String extraInfo = null;
	/**
	 * 이미지 주소
	 */
	String imagePath = null;

	private File imageFile = null;

	/**
	 * 이미지 업로드 작업 완료 여부.
	 */
	Boolean uploadCompleted = false;

	/**
	 * 이미지 업로드 작업 성공 여부.
	 */
	Boolean uploadSuccess = false;

	/**
	 * 선택된 친구 수를 표시한다.
	 */
	static void updateRequiredFriends(WriteArticleActivity activity) {
		Logger.logDebugLine();
		// Example: 3 friends format the count string with 3; an empty list shows the add-friends
		// title instead.
		int size = activity.friends.size();
		if (size > 0) {
			activity.requiredFriendsView.setText(String.format(
					activity.getString(R.string.required_friends_count), size));
		} else {
			activity.requiredFriendsView
					.setText(R.string.title_add_friends_list);
		}
	}

	private void uploadImage(String imagePath) {
		Logger.logDebugLine();

		// 이미지 경로
		// File path 생성
		if (StringUtils.isEmpty(imagePath)) {
			dialogHelper.showSimpleAlert(R.string.error_message_for_image_image_upload);
		} else {
			// imagePath 이미지 객체
			imageFile = new File(imagePath);
			if (imageFile == null) {
				dialogHelper
						.showSimpleAlert(R.string.error_message_for_not_enough_memory);
			} else {
				// 업로드 요청.
				uploadCompleted = false;
				uploadSuccess = false;
				networkManager.uploadProfileImage(new UploadImageCallback(this),
						imageFile, ImageKind.PostArticle);
			}
		}
	}

	/**
	 * Reuses toastView inflated in onCreate, so this must not run before onCreate.
	 */
	static void showPublicToast(WriteArticleActivity activity) {
		((ImageView) activity.toastView.findViewById(R.id.ID_IV_ICON))
				.setImageResource(R.drawable.icon_end_private_public);
		DialogHelper.showCustomToast(activity.toastView,
				activity.getString(R.string.permission_public2));
	}

	private void postArticle() {
		Logger.logDebugLine();
		// The text is trimmed first: text of only spaces with no image counts as empty and gets
		// the alert.
		String content = contentEdit.getText().toString().trim();
		String contentLog = "++ message : " + content;
		Logger.logDebugLine();
		if (StringUtils.isEmpty(content) && StringUtils.isEmpty(imagePath)) {
			Logger.logDebugLine();
			dialogHelper.showSimpleAlert(R.string.error_message_for_not_exist_message);
			return;
		}

		// The checked box sends type "A" with value 0, matching how onCreate checks the box when
		// the stored permission is 0; unchecked sends "F" with 1.
		String permissionType = "F";
		int permissionValue = 1;
		if (permissionBox.isChecked()) {
			permissionType = "A";
			permissionValue = 0;
		}

		String permissionLog = "++ permission : " + permissionType;

		Logger.logDebugLine();

		dialogHelper.showWaitingWithMessage(R.string.message_for_post_article);
		networkManager.writeActivity(new PostArticleCallback(this,
				permissionValue), content, extraInfo, permissionType, friends);
	}

	final void checkUploadAndPost() {
		Logger.logDebugLine();

		String completedLog = "++ isCompleteUploadImage : " + uploadCompleted;
		Logger.logDebugLine();

		String successLog = "++ isSuccessUploadImage : " + uploadSuccess;
		Logger.logDebugLine();

		// While the upload is unfinished, message 200 is posted to handler 500 ms later; handler
		// must already exist, which onClick ensures.
		if (!uploadCompleted) {
			handler.sendEmptyMessageDelayed(200, 500);
		} else {
			// On failure this method posts no further message: it alerts, restarts the upload if a
			// path exists, and does not post the article.
			if (!uploadSuccess) {
				dialogHelper.hideWaiting();
				dialogHelper
						.showSimpleAlert(R.string.error_message_for_fail_to_image_upload);
				// 이미지가 존재할경우. 재 업로드.
				if (!StringUtils.isEmpty(imagePath)) {
					uploadImage(imagePath);
				}
			} else {
				postArticle();
			}
		}
	}

	/**
	 * 사진 저장 설정이 켜져 있으면 첨부 이미지를 저장한다.
	 */
	static void saveImageIfEnabled(WriteArticleActivity activity) {
		// Passes the path to MediaStoreUtils.saveImageAsync only when the key_save_pic_state
		// preference is true and imagePath is non-empty.
		if (new PreferenceStore("KakaoStory.settings.perferences").getBoolean(
				"key_save_pic_state", false)) {
			String pathLog = "++ imageFilePath : " + activity.imagePath;
			Logger.logInfoLine();
			if (!StringUtils.isEmpty(activity.imagePath)) {
				MediaStoreUtils.saveImageAsync(activity.imagePath, null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ID_BT_NEXT_ACTION:
			long time = System.currentTimeMillis();
			// Example: presses at 1000 and 1300 ms are 300 apart, under delayMillis, so the second
			// is ignored but still moves startTime to 1300; a third press at 1900 goes through.
			if ((time - startTime) < delayMillis) {
				startTime = time;
				return;
			}
			startTime = time;

			// With an image, the post must wait for the upload started in onCreate; without one it
			// is sent at once.
			if (!StringUtils.isEmpty(imagePath)) {
				// 현재 업로드가 완료 되었는지 체킹.
				Logger.logDebugLine();
				String completedLog = "++ isCompleteUploadImage : " + uploadCompleted;
				Logger.logDebugLine();
				dialogHelper
						.showWaitingWithMessage(R.string.message_for_post_article);
				handler = new WriteArticleUploadHandler(this);
				checkUploadAndPost();
			} else {
				postArticle();
			}
			break;
		case R.id.ID_LI_REQURIED_BOX:
			// The current selection is handed over through AddFriendsListActivity's static setter
			// before its screen starts.
			AddFriendsListActivity.setSelectedIds(friends);
			startActivity(IntentFactory.getAddFriendsListIntent(this));
			break;
		}

		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_write_article);
		notificationHelper.addListener(
				"REQUIRED_FRIENDS_SELECT_COMPLETE", this,
				new WriteArticleFriendsSelectedHandler(this));

		Intent intent = getIntent();
		if (intent.hasExtra("KEY_MESSAGE")) {
			message = intent.getStringExtra("KEY_MESSAGE");
		}

		if (intent.hasExtra("KEY_IMAGE_PATH")) {

			imagePath = intent.getStringExtra("KEY_IMAGE_PATH");

			// The upload starts here, before the views are found, so it runs while the user is
			// still writing; a null thumbnail later hides the preview.
			thumbnail = PhotoFilter.roundCorners(ImageUtils.loadBitmap(imagePath));
			String bitmapLog = "++ bm.obj : " + thumbnail;
			Logger.logInfoLine();
			// 이미지 업로드를 요청한다.
			uploadImage(imagePath);
		}

		String messageLog = "++ message : " + message;
		Logger.logDebugLine();
		Logger.logDebugLine();

		toastView = getLayoutInflater().inflate(R.layout.view_custom_toast,
				null);

		nextButton = (Button) findViewById(R.id.ID_BT_NEXT_ACTION);
		contentEdit = (EditText) findViewById(R.id.ID_ET_CONTENT);
		permissionBox = (CheckBox) findViewById(R.id.ID_CB_PERMISSION);
		requiredFriendsView = (TextView) findViewById(R.id.ID_TV_REQUIRED_FRIENDS);

		thumbnailView = (ImageView) findViewById(R.id.ID_IV_THUMBNAIL);
		thumbMaskView = (ImageView) findViewById(R.id.ID_IV_THUMB_MASK);
		LinearLayout requiredFriendsBox = (LinearLayout) findViewById(R.id.ID_LI_REQURIED_BOX);

		if (thumbnail != null) {
			thumbnailView.setVisibility(View.VISIBLE);
			thumbMaskView.setVisibility(View.VISIBLE);
			thumbnailView.setImageBitmap(thumbnail);
		} else {
			thumbnailView.setVisibility(View.GONE);
			thumbMaskView.setVisibility(View.GONE);
			thumbnailView.setImageBitmap(null);
		}

		// A stored permission of 0 checks the box, which postArticle maps back to type "A".
		int permission = StorySettings.getInstance().getPermission();
		if (permission == 0) {
			permissionBox.setText(getString(R.string.permission_public));
			permissionBox.setChecked(true);
		} else {
			permissionBox.setText(getString(R.string.permission_friends));
			permissionBox.setChecked(false);
		}
		if (!StringUtils.isEmpty(message)) {
			contentEdit.setText(message);
		}

		permissionBox.setOnCheckedChangeListener(new PublicPermissionChangeListener(this));

		nextButton.setOnClickListener(this);
		requiredFriendsBox.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationHelper.removeListener(
				"REQUIRED_FRIENDS_SELECT_COMPLETE", this);
		// The image view is cleared before the bitmap is recycled so it never draws a recycled
		// bitmap.
		thumbnailView.setImageBitmap(null);
		if (thumbnail != null) {
			thumbnail.recycle();
			thumbnail = null;
		}
		message = null;
		extraInfo = null;
		imagePath = null;
		imageFile = null;
		uploadCompleted = false;
		uploadSuccess = false;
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
