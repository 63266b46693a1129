/*
 * Runs the image viewer end to end under Robolectric against an in-process story server. One test
 * opens the viewer from the own profile's small image, saves the picture to the media store and
 * deletes the image. The other test replaces the profile image through the story album screen and
 * hands the album's result back to the viewer. Each test signs in an account and sets up server
 * data with direct calls. It then builds every next screen from the intent the previous one
 * started, and waits with waitUntil, which idles the main looper until answers from the request
 * threads have landed.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.provider.MediaStore;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.model.Preferences;
import com.kakao.story.stub.StoryServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
	/**
	 * A fresh folder for each test holds the generated bitmap files, so colour-named files from
	 * one test never meet another's.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void profileImageIsShownSavedToPicturesAndDeleted() throws Exception {
		// SignedIn.account gives the account id as a string, while the server calls take an int.
		int me = Integer.parseInt(SignedIn.account("detail-own", "secret1", "Eunji Yoo"));
		StoryServer server = StoryServer.start();
		// The uploaded bitmap's url becomes the profile image, so the profile screen has an image
		// to open.
		String face = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.MAGENTA));
		server.call(me, "PUT", "settings/profile", "field", "profile_image_path", "field_value", face);
		// the server type whose images the viewer downloads itself, and so can save
		Preferences.getInstance().putInt("serverType", 69);

		// The profile screen is built first because the viewer is opened by clicking its small
		// image, not built directly.
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		waitUntil("the profile", () -> "Eunji Yoo".equals(profile.userNameText.getText().toString()));
		profile.smallImage.performClick();
		// The viewer is built from the very intent the click started, so it gets the extras the
		// profile screen put there.
		ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		// The bitmap field is set only once the download finishes; a save chosen before that would
		// have no picture to write.
		waitUntil("the image", () -> activity.bitmap != null);

		shadowOf(activity).clickMenuItem(R.id.text_save);
		// The picture goes into the media store's images; the copy in the temporary folder goes
		// once that is done. (Robolectric has no media provider to write the picture to, so the row
		// is dropped again afterwards: MediaStoreUtils counts that as a failed save.)
		File temp = CacheManager.getTempDir();
		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// Both conditions must hold: an empty temp folder alone could be seen before the save
		// began, and an insert alone before the temp copy is removed.
		waitUntil("the saved picture", () -> temp.list().length == 0 && !resolver.getInsertStatements().isEmpty());
		// The single recorded insert must target the external images table and carry a JPEG mime
		// type.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		assertEquals("image/jpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

		// The edit button opens an option list; item 3 deletes, and the positive button of the
		// next dialog confirms.
		activity.findViewById(R.id.ID_BT_EDIT).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // delete
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The viewer finishes after the delete, and only then is the server's profile checked for
		// having no images left.
		waitUntil("the delete", activity::isFinishing);
		assertFalse(server.call(me, "GET", "profiles/me").contains("images"));
	}

	@Test
	public void profileImageIsReplacedFromTheStoryAlbum() throws Exception {
		int me = Integer.parseInt(SignedIn.account("detail-replace", "secret1", "Hyun Woo"));
		StoryServer server = StoryServer.start();
		String photo = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.GREEN));
		// Posting the photo publicly gives the story album exactly one item, which the wait below
		// expects.
		server.call(me, "POST", "activities", "media_path", photo, "permission", "A");
		// Here the viewer is built straight from IntentFactory with the photo url, without going
		// through the profile screen.
		ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class,
				IntentFactory.getImageDetailIntent(RuntimeEnvironment.getApplication(), true, photo)).setup().get();

		activity.findViewById(R.id.ID_BT_EDIT).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2); // the story album
		// The album is started for a result; the request is kept so its result can be fed back to
		// the viewer later.
		ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		StoryAlbumActivity albumActivity = Robolectric.buildActivity(StoryAlbumActivity.class, album.intent).setup().get();
		// The adapter stays null until the album has loaded, so it is checked before its count.
		waitUntil("the album", () -> albumActivity.adapter != null && albumActivity.adapter.getCount() == 1);
		// Clicking position 0 picks the only photo, which makes it the profile image and closes
		// the album.
		albumActivity.gridView.performItemClick(null, 0, 0);
		waitUntil("the change", albumActivity::isFinishing);
		// The server's JSON escapes slashes as "\/", so they are unescaped before the url is
		// compared.
		assertTrue(server.call(me, "GET", "profiles/me").replace("\\/", "/").contains("\"profile_image_url\":\"" + photo + "\""));

		// Handing the album's result code back to the viewer is what makes the viewer close
		// itself.
		shadowOf(activity).receiveResult(album.intent, shadowOf(albumActivity).getResultCode(), null);
		waitUntil("the viewer to close", activity::isFinishing);
	}
}
