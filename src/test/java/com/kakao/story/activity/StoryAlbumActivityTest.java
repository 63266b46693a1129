/*
 * Drives the story-album picker end to end under Robolectric against a StoryServer stub. Posts are
 * created for a freshly signed-in account. The profile screen opens the album through its image
 * menus, and the album screen pages through the images and saves the chosen one on the server. The
 * first test follows the intent the profile starts for a result, pages to the end, picks a
 * background and then a picture, and hands each result back to the profile. The second deletes a
 * post under an already loaded album and expects the failure alert. Every step that loads
 * asynchronously is awaited with waitUntil.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.stub.StoryServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoryAlbumActivityTest {
	/**
	 * Gives each test a fresh directory for the bitmap files that are written and then uploaded.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void backgroundAndPictureAreSetFromTheStoryAlbumWhichLoadsMorePages() throws Exception {
		// SignedIn.account answers with the new account's id as text; it is parsed because
		// server.call takes the acting user as an int.
		int me = Integer.parseInt(SignedIn.account("album-own", "secret1", "Jisoo Han"));
		StoryServer server = StoryServer.start();
		String first = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.YELLOW));
		String photo = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.CYAN));
		// The yellow image is posted first, so it is the oldest of the 45 image posts and ends up
		// last in the album, at position 44.
		server.call(me, "POST", "activities", "media_path", first, "permission", "A");
		for (int i = 0; i < 44; i++) {
			server.call(me, "POST", "activities", "media_path", photo, "permission", "A");
		}
		// A post without an image comes last and must not appear in the album, since every count
		// below stops at 45.
		server.call(me, "POST", "activities", "content", "no image", "permission", "A");

		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		waitUntil("the profile", () -> "Jisoo Han".equals(profile.userNameText.getText().toString()));
		// the picture's menu, dismissed, leaves the background's menu its own
		profile.smallImage.performClick();
		ShadowDialog.getLatestDialog().dismiss();
		profile.largeImage.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2); // the story album
		// This intent is used twice: once to build the album screen and once to deliver the
		// album's result back to the profile.
		ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();

		StoryAlbumActivity activity = Robolectric.buildActivity(StoryAlbumActivity.class, album.intent).setup().get();
		// The first page holds 40 images. One press of the more button brings in the remaining 5,
		// for 45, and a further press with nothing left shows the total-count view instead.
		waitUntil("the first page", () -> activity.adapter != null && activity.adapter.getCount() == 40);
		activity.findViewById(R.id.ID_BT_IMAGE_MORE).performClick();
		waitUntil("the next page", () -> activity.adapter.getCount() == 45);
		activity.findViewById(R.id.ID_BT_IMAGE_MORE).performClick();
		waitUntil("the end of the album", () -> activity.totalCountView.getVisibility() == View.VISIBLE);
		// The total shown is the 45 image posts; the text-only post is not counted.
		assertTrue(activity.totalCountView.getText().toString().contains("45"));

		activity.gridView.performItemClick(null, 44, 44); // the oldest image
		// The album finishes itself once the chosen image has been saved.
		waitUntil("the change", activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The server's JSON escapes slashes as \/, so they are undone before the URL is compared
		// with the uploaded one.
		String saved = server.call(me, "GET", "profiles/me").replace("\\/", "/");
		// Choosing from the background menu sets bg_image_url to the oldest image and leaves
		// profile_image_url empty.
		assertTrue(saved.contains("\"bg_image_url\":\"" + first + "\"") && saved.contains("\"profile_image_url\":\"\""));

		// Robolectric does not deliver the result on its own; receiveResult hands RESULT_OK to the
		// profile, which then picks up the new background.
		shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, null);
		waitUntil("the new background", () -> first.equals(profile.user.getBgImageUrl()));
		assertEquals(profile.getString(R.string.msg_frofile_bg_changed), SingleArticleDetailActivityTest.toastText());

		// This time the small image's menu, item 2, opens the album for the profile picture rather
		// than the background.
		profile.smallImage.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		album = shadowOf(profile).getNextStartedActivityForResult();
		StoryAlbumActivity pictures = Robolectric.buildActivity(StoryAlbumActivity.class, album.intent).setup().get();
		waitUntil("the album", () -> pictures.adapter != null && pictures.adapter.getCount() == 40);
		// Position 0 is the newest image, the cyan photo, so the profile picture becomes that
		// upload.
		pictures.gridView.performItemClick(null, 0, 0);
		waitUntil("the picture", pictures::isFinishing);
		shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, null);
		waitUntil("the new picture", () -> photo.equals(profile.user.getProfileImageUrl()));
		// After a picture change the toast shows this string, not a picture-changed message.
		assertEquals(profile.getString(R.string.msg_guide_for_alert_of_connect_kakaotalk), SingleArticleDetailActivityTest.toastText());
	}

	@Test
	public void anImageGoneMeanwhileSaysTheBackgroundFailedAndStopsWaiting() throws Exception {
		int me = Integer.parseInt(SignedIn.account("album-gone", "secret1", "Gone"));
		StoryServer server = StoryServer.start();
		String photo = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.GREEN));
		// The id from the POST answer lets the test delete this post once the album has shown it.
		String id = new JSONObject(server.call(me, "POST", "activities", "media_path", photo, "permission", "A")).getString("id");
		StoryAlbumActivity activity = Robolectric.buildActivity(StoryAlbumActivity.class,
				IntentFactory.getStoryAlbumIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
		waitUntil("the album", () -> activity.adapter != null && activity.adapter.getCount() == 1);
		// The grid still shows the image, but its post is gone on the server when it is picked.
		server.call(me, "DELETE", "activities/" + id);

		activity.gridView.performItemClick(null, 0, 0);
		String failed = activity.getString(R.string.fail_upload_bg_image);
		// Waits for a showing AlertDialog whose message is the background-failed text.
		waitUntil("the alert", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
				&& d.isShowing() && failed.equals(shadowOf((AlertDialog) d).getMessage().toString())));
		// Any shown dialog that is not an alert must be closed by now, so no waiting dialog stays
		// up behind the alert.
		assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(d -> d instanceof AlertDialog || !d.isShowing()));
		// On failure the album stays open instead of returning a result.
		assertFalse(activity.isFinishing());
	}
}
