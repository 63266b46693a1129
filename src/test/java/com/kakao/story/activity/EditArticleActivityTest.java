/*
 * Drives the photo editor through its start intents. It covers a gallery pick that is rotated, run
 * through every filter and posted; a camera shot sent straight to the writing screen; an
 * unreadable file or an empty pick; and a camera result that wrote no file or follows a restore.
 * Pick and camera answers are delivered by hand with receiveResult. A posted article is checked in
 * the server's feed, down to the uploaded image's size.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.MainTabActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.stub.StoryServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class EditArticleActivityTest {
	/**
	 * JUnit makes a new instance for each test, so start() runs before each one; the tests that
	 * post read their feed from this server.
	 */
	private final StoryServer server = StoryServer.start();

	/** A 300x200 photo, left half red and right half blue, written as a JPEG file. */
	static File photo(File file) throws Exception {
		// 300 wide and 200 high, so a quarter turn shows up as the width changing from 300 to 200.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 200; y++) {
				bitmap.setPixel(x, y, x < 150 ? Color.RED : Color.BLUE);
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	private static Bitmap shown(ImageView view) {
		// Returns null when the view holds a BitmapDrawable with no bitmap, as the empty-pick
		// checks expect; any other drawable type throws ClassCastException.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void aGalleryPhotoIsRotatedCroppedFilteredAndPostedWithTheArticle() throws Exception {
		int me = Integer.parseInt(SignedIn.account("photographer@example.com", "secret1", "Photographer"));
		File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
		EditArticleActivity editor = Robolectric.buildActivity(EditArticleActivity.class,
				IntentFactory.getEditArticleIntentWithType(RuntimeEnvironment.getApplication(), 0, 1)).setup().get();
		ShadowActivity shadow = shadowOf(editor);
		ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		// The RESULT_OK answer carries the picked file's Uri as its data, the way a gallery
		// returns it.
		shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		ImageView zoom = editor.findViewById(R.id.ID_IV_PINCHZOOM);
		assertEquals(300, shown(zoom).getWidth());
		editor.findViewById(R.id.ID_BT_ROTATE).performClick();
		assertEquals(200, shown(zoom).getWidth());
		assertEquals(300, shown(zoom).getHeight());

		editor.findViewById(R.id.ID_BT_FILTER).performClick();
		ImageView preview = editor.getCropImageView();
		// settle waits until the filter preview shows a bitmap other than the editor's result
		// bitmap.
		settle(() -> preview.getDrawable() instanceof BitmapDrawable && shown(preview) != editor.getResultBitmap());
		int[] filters = {R.id.ID_IV_VIVID, R.id.ID_IV_RETRO, R.id.ID_IV_BLUR, R.id.ID_IV_VINTAGE, R.id.ID_IV_SUNSET,
				R.id.ID_IV_LOMO, R.id.ID_IV_RAINBOW, R.id.ID_IV_GRAYSCALE, R.id.ID_IV_ORIGINAL};
		// Each click, including ORIGINAL last, must bring a new bitmap object with the result
		// bitmap's width; assertNotSame checks identity, not pixels.
		for (int filter : filters) {
			Bitmap before = shown(preview);
			editor.findViewById(filter).performClick();
			settle(() -> shown(preview) != before);
			assertNotSame(before, shown(preview));
			assertEquals(editor.getResultBitmap().getWidth(), shown(preview).getWidth());
		}
		// The upload is checked against this width on both sides, so the posted image is expected
		// to be square.
		int side = shown(preview).getWidth();

		Intent write = WriteArticleActivityTest.click(editor, R.id.ID_BT_NEXT);
		assertEquals(WriteArticleActivity.class.getName(), write.getComponent().getClassName());
		ActivityController<WriteArticleActivity> writing = Robolectric.buildActivity(WriteArticleActivity.class, write).setup();
		assertEquals(android.view.View.VISIBLE, writing.get().findViewById(R.id.ID_IV_THUMBNAIL).getVisibility());
		WriteArticleActivityTest.post(writing.get(), "my photo");

		JSONObject article = WriteArticleActivityTest.feed(server, me).getJSONObject(0);
		assertEquals("my photo", article.getString("content"));
		String url = article.getString("media_url");
		assertTrue(url, url.startsWith("https://media-upload.example/images/"));
		// The test server answers plain http too, so the https scheme is swapped, as SignedIn does
		// for sign-in.
		try (InputStream in = new URL(url.replaceFirst("^https:", "http:")).openStream()) {
			Bitmap uploaded = BitmapFactory.decodeStream(in);
			assertEquals(side, uploaded.getWidth());
			assertEquals(side, uploaded.getHeight());
		}
	}

	@Test
	public void aCameraShotGoesStraightFromTheCropToTheWritingScreen() throws Exception {
		SignedIn.account("shooter@example.com", "secret1", "Shooter");
		EditArticleActivity editor = Robolectric.buildActivity(EditArticleActivity.class,
				IntentFactory.getEditArticleIntentWithType(RuntimeEnvironment.getApplication(), 0, 0)).setup().get();
		ShadowActivity shadow = shadowOf(editor);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The editor names the file the camera should write through EXTRA_OUTPUT. The test writes
		// the photo there itself and answers with null data, since a camera result comes through
		// that file.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		photo(new File(output.getPath()));
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(300, shown(editor.findViewById(R.id.ID_IV_PINCHZOOM)).getWidth());

		// The camera path uses ID_BT_NEXT_ACTION and skips the filter step, going straight to the
		// writing screen.
		Intent write = WriteArticleActivityTest.click(editor, R.id.ID_BT_NEXT_ACTION);
		assertEquals(WriteArticleActivity.class.getName(), write.getComponent().getClassName());
		// The edited image reaches the writing screen as a file path in KEY_IMAGE_PATH, and its
		// width must match the result bitmap's.
		Bitmap saved = BitmapFactory.decodeFile(write.getStringExtra("KEY_IMAGE_PATH"));
		assertEquals(editor.getResultBitmap().getWidth(), saved.getWidth());
	}

	private static void back(EditArticleActivity editor) {
		// Calls onKeyDown directly with a BACK down event; in these tests that makes the editor
		// start the picker or camera again.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void anImageThatCannotBeReadOrAPickWithoutAUriShowsNothing() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
		EditArticleActivity shared = Robolectric.buildActivity(EditArticleActivity.class,
				IntentFactory.getEditArticleImageIntent(RuntimeEnvironment.getApplication(), gone.getPath())).setup().get();
		// An unreadable file leaves the placeholder drawable bg_feed_default in the zoom view.
		assertEquals(R.drawable.bg_feed_default, shadowOf(((ImageView) shared.findViewById(R.id.ID_IV_PINCHZOOM)).getDrawable()).getCreatedFromResId());
		// Rotating with no image loaded has no assertion: the test only needs the click not to
		// throw.
		shared.findViewById(R.id.ID_BT_ROTATE).performClick();

		File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.jpg"));
		EditArticleActivity editor = Robolectric.buildActivity(EditArticleActivity.class,
				IntentFactory.getEditArticleIntentWithType(RuntimeEnvironment.getApplication(), 0, 1)).setup().get();
		ShadowActivity shadow = shadowOf(editor);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ImageView zoom = editor.findViewById(R.id.ID_IV_PINCHZOOM);
		back(editor);
		Intent picker = shadow.getNextStartedActivityForResult().intent;
		// A result with an Intent but no data, then one with a null Intent, must both leave the
		// zoom view empty.
		shadow.receiveResult(picker, Activity.RESULT_OK, new Intent());
		assertNull(shown(zoom));
		shadow.receiveResult(picker, Activity.RESULT_OK, null);
		assertNull(shown(zoom));
	}

	@Test
	public void aShotThatWroteNothingOrIsLostToARestoreAsksTheCameraAgain() throws Exception {
		EditArticleActivity editor = Robolectric.buildActivity(EditArticleActivity.class,
				IntentFactory.getEditArticleIntentWithType(RuntimeEnvironment.getApplication(), 0, 0)).setup().get();
		ShadowActivity shadow = shadowOf(editor);
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		ImageView zoom = editor.findViewById(R.id.ID_IV_PINCHZOOM);
		back(editor);
		// The second camera answer comes with no file written, so nothing is shown and the camera
		// is asked again.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertNull(shown(zoom));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());

		EditArticleActivity restored = Robolectric.buildActivity(EditArticleActivity.class,
				IntentFactory.getEditArticleIntentWithType(RuntimeEnvironment.getApplication(), 0, 0)).setup(new Bundle()).get();
		back(restored);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(restored).getNextStartedActivityForResult().intent.getAction());
	}
}
