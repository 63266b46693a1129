package com.kakao.story.filter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.kakao.story.activity.AccountSettingActivity;
import com.kakao.story.activity.AddFriendsListActivity;
import com.kakao.story.activity.AlertSettingActivity;
import com.kakao.story.activity.EditArticleActivity;
import com.kakao.story.activity.EditFriendsActivity;
import com.kakao.story.activity.EditProfileNameActivity;
import com.kakao.story.activity.EmailLinkGuideActivity;
import com.kakao.story.activity.HelpActivity;
import com.kakao.story.activity.ImageDetailActivity;
import com.kakao.story.activity.KakaoTalkGuideActivity;
import com.kakao.story.activity.LoginActivity;
import com.kakao.story.activity.MainTabActivity;
import com.kakao.story.activity.MyProfileSettingActivity;
import com.kakao.story.activity.NoticeActivity;
import com.kakao.story.activity.PolicyGuideActivity;
import com.kakao.story.activity.ProfileActivity;
import com.kakao.story.activity.SingleArticleDetailActivity;
import com.kakao.story.activity.StoryAlbumActivity;
import com.kakao.story.activity.TermsDetailActivity;
import com.kakao.story.activity.VersionInfoActivity;
import com.kakao.story.activity.WithrawAccountActivity;
import com.kakao.story.activity.WriteArticleActivity;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

public final class IntentFactory {
	/**
	 * The charset is looked up once. charsetName exists because URLEncoder.encode takes a charset
	 * name, not a Charset.
	 */
	static final Charset charset = Charset.forName("UTF-8");
	static final String charsetName = charset.name();

	private IntentFactory() {
	}

	public static Intent getKakaoTalkMarketIntent() {
		// String.format with no arguments returns the pattern unchanged, so this is a fixed store
		// URI.
		String string = String.format("market://details?id=com.kakao.talk");
		Uri uri = Uri.parse(string);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	public static Intent getMainTabIntent(Context context) {
		Intent intent = new Intent(context, MainTabActivity.class);
		// NO_ANIMATION suppresses the window transition when returning to the main tabs.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	public static Intent getMainTabIntentWithIndex(Context context, int tabIndex) {
		Intent intent = new Intent(context, MainTabActivity.class);
		// KEY_CURRENT_INDEX tells MainTabActivity which tab to select. Apart from that extra, the
		// intent matches getMainTabIntent.
		intent.putExtra("KEY_CURRENT_INDEX", tabIndex);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	public static Intent getEditArticleIntentWithType(Context context, int requestCode, int mediaType) {
		Intent intent = new Intent(context, EditArticleActivity.class);
		// requestCode travels as the KEY_REQUEST_TYPE extra, so the editor reads it as data, not
		// as a startActivityForResult code.
		intent.putExtra("KEY_REQUEST_TYPE", requestCode);
		intent.putExtra("KEY_MEDIA_TYPE", mediaType);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getEditArticleImageIntent(Context context, String imagePath) {
		Intent intent = new Intent(context, EditArticleActivity.class);
		// Hard-codes request type 0 and media type 3 under the same keys
		// getEditArticleIntentWithType lets the caller set, and adds the image path.
		intent.putExtra("KEY_REQUEST_TYPE", 0);
		intent.putExtra("KEY_MEDIA_TYPE", 3);
		intent.putExtra("KEY_IMAGE_PATH", imagePath);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getWriteArticleIntent(Context context) {
		Intent intent = new Intent(context, WriteArticleActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getWriteArticleImageIntent(Context context, String imagePath) {
		Intent intent = new Intent(context, WriteArticleActivity.class);
		// The write screen gets either an image path (KEY_IMAGE_PATH) or a prefilled text
		// (KEY_MESSAGE), depending on which factory is used.
		intent.putExtra("KEY_IMAGE_PATH", imagePath);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getWriteArticleMessageIntent(Context context, String message) {
		Intent intent = new Intent(context, WriteArticleActivity.class);
		intent.putExtra("KEY_MESSAGE", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getSingleArticleDetailIntent(Context context, String articleId, int writerId) {
		Intent intent = new Intent(context, SingleArticleDetailActivity.class);
		intent.putExtra("KEY_ARTICLE_ID", articleId);
		intent.putExtra("KEY_WRITER_ID", writerId);
		// REORDER_TO_FRONT brings an existing detail activity in the task forward instead of
		// creating another one. Combined with SINGLE_TOP, that instance receives the new article
		// id through onNewIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent getStoryAlbumIntent(Context context, int imageType) {
		Intent intent = new Intent(context, StoryAlbumActivity.class);
		intent.putExtra("KEY_IMAGE_TYPE", imageType);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getImageDetailIntent(Context context, boolean isUseEdit, String url) {
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra("KEY_IS_USE_EDIT", isUseEdit);
		// The image URL goes out under KEY_PROFILE_URL, and KEY_IS_USE_EDIT is a plain boolean
		// extra.
		intent.putExtra("KEY_PROFILE_URL", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getImagePickerIntent() {
		// setType returns the same Intent, so the chained call yields the picker intent that
		// accepts any image MIME type.
		return new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.INTERNAL_CONTENT_URI).setType("image/*");
	}

	public static Intent getImageCaptureIntent(Uri outUri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera app writes the full photo to outUri. The caller must
		// supply a writable URI and read the file from it after the result arrives.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		return intent;
	}

	public static Intent getProfileIntent(String storyId, int idType) {
		StringBuilder sb = new StringBuilder();
		sb.append("kakaostory://");
		sb.append("profile?");
		try {
			sb.append("id=").append(URLEncoder.encode(storyId, charsetName));
			sb.append("&idtype=").append(URLEncoder.encode(String.valueOf(idType), charsetName));
		} catch (UnsupportedEncodingException e) {
			Logger.logWarnError(e);
		}
		// ACTION_SEND with a data URI resolves only to an activity whose intent filter accepts the
		// kakaostory scheme and the profile host.
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(sb.toString()));
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent getProfileIntentWithIdType(Context context, int kakaoId, int idType) {
		// This is the in-app route to a profile by numeric id. getProfileIntent reaches the
		// profile by URI and string id instead.
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra("KEY_ID", kakaoId);
		intent.putExtra("KEY_ID_TYPE", idType);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent getRequiredArticleIntent(String articleId, String articleUserId) {
		StringBuilder sb = new StringBuilder();
		sb.append("kakaostory://");
		sb.append("requiredArticle").append("?");
		try {
			sb.append("articleid=").append(URLEncoder.encode(articleId, charsetName));
			sb.append("&userid=").append(URLEncoder.encode(articleUserId, charsetName));
		} catch (UnsupportedEncodingException e) {
			Logger.logWarnError(e);
		}
		Logger.logDebugLine();
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(sb.toString()));
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent getEmailLoginIntent(String clientId) {
		StringBuilder sb = new StringBuilder();
		sb.append("kakaoauth://");
		sb.append("requestemailidlogin");
		sb.append("?client_id=");
		// clientId is appended without URL encoding, so it must contain only characters valid in a
		// query value.
		sb.append(clientId);
		Logger.logDebugLine();
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(sb.toString()));
		return intent;
	}

	public static Intent getAcceptFriendsIntent() {
		StringBuilder sb = new StringBuilder();
		sb.append("kakaostory://");
		sb.append("acceptFriends");
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(sb.toString()));
		return intent;
	}

	public static Intent getViewIntentForUrl(String url) {
		// Uri.parse does not validate its input. The system chooses the viewer from the URI's
		// scheme, such as a browser for an http link.
		Uri uri = Uri.parse(url);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * Turns a missing intent, or one without data, into a checked exception, so callers cannot skip
	 * handling a missing URI.
	 */
	public static Uri getUriFromIntent(Intent intent) throws MissingUriException {
		Uri uri = intent == null ? null : intent.getData();
		if (uri == null) {
			throw new MissingUriException();
		}
		return uri;
	}

	public static boolean isIntentResolvable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which is
		// the set startActivity considers for an implicit intent. Callers can check here first to
		// avoid ActivityNotFoundException.
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// Returns false both for a null list and for an empty one.
		return activities != null && activities.size() > 0;
	}

	public static Intent getLoginIntent(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// CLEAR_WHEN_TASK_RESET marks this activity as a point at which the task's stack is
		// cleared when the task is reset, for example when it is relaunched from the launcher.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;

	}

	public static boolean isPackageInstalled(String packageName) {
		boolean installed = true;
		// Installed means the lookup succeeded. Any exception, including NameNotFoundException for
		// an absent package, is logged and gives false.
		try {
			String versionName = GlobalApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			Logger.logWarnError(e);
			installed = false;
		}
		return installed;
	}

	public static Intent getKakaoStoryMarketIntent() {
		String packagename = CacheManager.getInstance().getAppPackageName();
		String string = String.format("market://details?id=%s", packagename);
		Uri uri = Uri.parse(string);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	public static Intent getTermsDetailIntent(Context context,
	                                          int requestType) {
		Intent intent = new Intent(context, TermsDetailActivity.class);
		// This extra key is REQUEST_TERMS_TYPE, without the KEY_ prefix that the other screens'
		// extras use, so the receiver must use this exact string.
		intent.putExtra("REQUEST_TERMS_TYPE", requestType);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getEmailLinkGuideIntent(Context context) {
		Intent intent = new Intent(context, EmailLinkGuideActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	public static Intent getKakaoTalkGuideIntent(Context context, int guideType) {
		Intent intent = new Intent(context, KakaoTalkGuideActivity.class);
		// guideType is passed through unchanged as KEY_GUIDE_TYPE for KakaoTalkGuideActivity to
		// read.
		intent.putExtra("KEY_GUIDE_TYPE", guideType);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getPolicyGuideIntent(Context context) {
		Intent intent = new Intent(context, PolicyGuideActivity.class);
		// Like the login intent, this adds CLEAR_WHEN_TASK_RESET, so a task reset clears the
		// policy guide.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		return intent;
	}

	public static Intent getMyProfileSettingIntent(Context context) {
		Intent intent = new Intent(context, MyProfileSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getEditProfileNameIntent(Context context) {
		Intent intent = new Intent(context, EditProfileNameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getNoticeIntent(Context context) {
		Intent intent = new Intent(context, NoticeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getHelpIntent(Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getVersionInfoIntent(Context context) {
		Intent intent = new Intent(context, VersionInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getAlertSettingIntent(Context context) {
		Intent intent = new Intent(context, AlertSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getAccountSettingIntent(Context context) {
		Intent intent = new Intent(context, AccountSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getAddFriendsListIntent(Context context) {
		Intent intent = new Intent(context, AddFriendsListActivity.class);
		// The fixed value 9 is passed under MAX_ADD_FRIEND_COUNT for AddFriendsListActivity to
		// read.
		intent.putExtra("MAX_ADD_FRIEND_COUNT", 9);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getEditFriendsIntent(Context context) {
		Intent intent = new Intent(context, EditFriendsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent getWithdrawAccountIntent(Context context) {
		Intent intent = new Intent(context, WithrawAccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
}
