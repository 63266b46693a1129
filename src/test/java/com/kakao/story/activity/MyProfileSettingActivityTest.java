/*
 * Tests the own profile settings screen against the in-process story server: the birthday is
 * picked, stored, reset and picked again, and the name is edited on its own screen, with the
 * profile screen showing both afterwards. The profile image is changed from the story album and
 * from a cropped gallery photo, and then deleted. Dialogs are driven through the latest dialog
 * Robolectric recorded, and screens started for a result are built from their intent and their
 * result code fed back. Every wait goes through waitUntil, because the server's answers arrive on
 * request threads.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.stub.StoryServer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyProfileSettingActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Reads the visible text of a text view by its id.
	 */
	private static String text(MyProfileSettingActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the birthday picker, sets the date and confirms; month is 1-based here.
	 */
	private static void pickBirthday(MyProfileSettingActivity activity, int year, int month, int day) {
		activity.findViewById(R.id.ID_LI_EDIT_BIRTH).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are 0-based, so July (7) is passed as 6.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Confirms whatever alert dialog is shown last; callers must open one first.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void nameAndBirthdayAreSavedOnTheServerResetAndShownOnTheProfile() {
		int me = Integer.parseInt(SignedIn.account("setting-own", "secret1", "Yuna Seo"));
		StoryServer server = StoryServer.start();
		ActivityController<MyProfileSettingActivity> controller = Robolectric.buildActivity(MyProfileSettingActivity.class).setup();
		MyProfileSettingActivity activity = controller.get();
		// The account's data loads asynchronously, so the test waits for the name before touching
		// the screen.
		waitUntil("the account", () -> "Yuna Seo".equals(text(activity, R.id.ID_TV_NAME)));

		// Picking 1991, 7, 9 should show "1991.07.09" and store "19910709" on the server.
		pickBirthday(activity, 1991, 7, 9);
		waitUntil("the birthday", () -> "1991.07.09".equals(text(activity, R.id.ID_TV_BIRTH)));
		assertTrue(server.call(me, "GET", "profiles/me").contains("\"birth\":\"19910709\""));

		// The delete icon asks for confirmation; after it the birthday is gone from the server and
		// the icon is hidden.
		activity.findViewById(R.id.ID_IV_DELETE).performClick();
		confirm();
		waitUntil("the reset", () -> activity.findViewById(R.id.ID_IV_DELETE).getVisibility() == View.GONE);
		assertFalse(server.call(me, "GET", "profiles/me").contains("19910709"));

		// A second pick after the reset must work again, showing "1992.03.04".
		pickBirthday(activity, 1992, 3, 4);
		waitUntil("the new birthday", () -> "1992.03.04".equals(text(activity, R.id.ID_TV_BIRTH)));

		// The name is edited on its own screen, which gives its result back here.
		activity.findViewById(R.id.ID_LI_EDIT_NAME).performClick();
		// The name editor is started for a result; it is built from that intent so it saves for
		// this account.
		ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
		EditProfileNameActivity editor = Robolectric.buildActivity(EditProfileNameActivity.class, edit.intent).setup().get();
		((EditText) editor.findViewById(R.id.ID_ET_LAST_NAME)).setText("Seo");
		((EditText) editor.findViewById(R.id.ID_ET_FIRST_NAME)).setText("Dana");
		editor.findViewById(R.id.ID_BT_COMPLETE).performClick();
		// The editor finishes once the server has taken the name, and its result code is then
		// delivered back.
		waitUntil("the name saved", editor::isFinishing);
		shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
		String name = text(activity, R.id.ID_TV_NAME);
		// Only the new first name is checked, not the order in which last and first names are
		// shown.
		assertTrue(name, name.contains("Dana"));

		// A new profile screen reads the server again, so it proves both changes were stored, not
		// just shown.
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		waitUntil("the profile", () -> profile.userNameText.getText().toString().contains("Dana"));
		assertTrue(profile.birthdayText.getText().toString().contains("03.04"));
	}

	@Test
	public void profileImageIsChangedFromTheStoryAlbumAndDeleted() throws Exception {
		int me = Integer.parseInt(SignedIn.account("setting-image", "secret1", "Minho Jang"));
		StoryServer server = StoryServer.start();
		String photo = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.GREEN));
		// Posting the photo publicly gives the story album exactly one item.
		server.call(me, "POST", "activities", "media_path", photo, "permission", "A");
		MyProfileSettingActivity activity = Robolectric.buildActivity(MyProfileSettingActivity.class).setup().get();
		waitUntil("the account", () -> "Minho Jang".equals(text(activity, R.id.ID_TV_NAME)));

		activity.findViewById(R.id.ID_IV_PROFILE).performClick();
		// Item 2 of the image menu opens the story album for a result.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2); // the story album
		ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		StoryAlbumActivity albumActivity = Robolectric.buildActivity(StoryAlbumActivity.class, album.intent).setup().get();
		waitUntil("the album", () -> albumActivity.adapter != null && albumActivity.adapter.getCount() == 1);
		albumActivity.gridView.performItemClick(null, 0, 0);
		waitUntil("the change", albumActivity::isFinishing);
		// Slashes come back escaped as "\/" in the server's JSON and are unescaped before
		// comparing.
		assertTrue(server.call(me, "GET", "profiles/me").replace("\\/", "/").contains("\"profile_image_url\":\"" + photo + "\""));

		shadowOf(activity).receiveResult(album.intent, shadowOf(albumActivity).getResultCode(), null);
		// The display name holds the new url here, and a drawable whose resource id is -1 is the
		// loaded image, not a placeholder.
		waitUntil("the new image", () -> photo.equals(activity.appConfig.getDisplayName())
				&& shadowOf(activity.profileImageView.getDrawable()).getCreatedFromResId() == -1);

		activity.findViewById(R.id.ID_IV_PROFILE).performClick();
		// Item 3 deletes the image, after confirmation.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // delete
		confirm();
		// After the delete the thumbnail url is an empty string.
		waitUntil("the delete", () -> "".equals(activity.appConfig.getProfileThumbnailUrl()));
		assertFalse(server.call(me, "GET", "profiles/me").contains("profile_image_url\":\"http"));
		// The screen falls back to the basic profile placeholder.
		assertEquals(R.drawable.img_profile_basic, shadowOf(activity.profileImageView.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void profileImageIsChangedWithACroppedGalleryPhoto() throws Exception {
		int me = Integer.parseInt(SignedIn.account("setting-photo", "secret1", "Jiwoo Han"));
		StoryServer server = StoryServer.start();
		MyProfileSettingActivity activity = Robolectric.buildActivity(MyProfileSettingActivity.class).setup().get();
		waitUntil("the account", () -> "Jiwoo Han".equals(text(activity, R.id.ID_TV_NAME)));

		activity.findViewById(R.id.ID_IV_PROFILE).performClick();
		// Item 1 opens the article editor, which in turn starts a picker for a result.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // the gallery
		EditArticleActivity editor = Robolectric.buildActivity(EditArticleActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
		File picked = ProfileTestSupport.bitmapFile(folder.getRoot(), Color.MAGENTA);
		// Returning RESULT_OK with a file uri of the new bitmap acts as the user's pick.
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The next button uploads the picked photo and closes the editor.
		editor.findViewById(R.id.ID_BT_NEXT_ACTION).performClick();
		waitUntil("the upload", editor::isFinishing);

		// The image is shown at once from the file, then the profile is read again with its new url.
		waitUntil("the new image", () -> String.valueOf(activity.appConfig.getDisplayName()).startsWith("https://media-upload.example/")
				&& shadowOf(activity.profileImageView.getDrawable()).getCreatedFromResId() == -1);
		// The url now shown must be exactly the one the server stored as the profile image.
		String url = activity.appConfig.getDisplayName();
		assertTrue(server.call(me, "GET", "profiles/me").replace("\\/", "/").contains("\"profile_image_url\":\"" + url + "\""));

		// The menu is rebuilt when the profile's answer reaches the screen, after the url is stored;
		// the image at that url then replaces the placeholder.
		waitUntil("the menu with delete", () -> activity.menuAdapter.getCount() == 4
				&& shadowOf(activity.profileImageView.getDrawable()).getCreatedFromResId() == -1);
		activity.findViewById(R.id.ID_IV_PROFILE).performClick();
		// The open image menu has four items, and item 3 is the delete.
		assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // delete
		confirm();
		// The delete is done only when the server holds no http image url and the placeholder is
		// shown again.
		waitUntil("the delete", () -> !server.call(me, "GET", "profiles/me").contains("profile_image_url\":\"http")
				&& shadowOf(activity.profileImageView.getDrawable()).getCreatedFromResId() == R.drawable.img_profile_basic);
	}
}
