/*
 * Tests the path a share from another app takes: an ACTION_SEND intent opens the splash, the
 * splash starts the main tabs, and the main tabs start a writing screen while being set up. Shared
 * text goes to WriteArticleActivity, with the subject and the text joined in the content box. A
 * shared image goes to EditArticleActivity, which must show the picture.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.MainTabActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareToWriteTest {
	/** Opens the splash with what another app shares, then the main screen it leads to; returns what that opens. */
	private static Intent share(Intent send, Class<?> expected) throws Exception {
		// The splash may wait for a server answer before moving on, so settle runs the looper
		// until it has started something.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, send).setup().get();
		settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		// The main tabs get the splash's intent, which carries the share along. They start the
		// target screen during setup, so no waiting is needed there.
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
		Intent opened = shadowOf(tabs).getNextStartedActivity();
		assertEquals(expected.getName(), opened.getComponent().getClassName());
		return opened;
	}

	@Test
	public void sharedTextOrImageOpensTheWritingScreenWithIt() throws Exception {
		SignedIn.account("sharer@example.com", "secret1", "Sharer");
		Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "look at this").putExtra(Intent.EXTRA_SUBJECT, "News");
		WriteArticleActivity writer = Robolectric.buildActivity(WriteArticleActivity.class,
				share(text, WriteArticleActivity.class)).setup().get();
		// The content is the subject, a spaced dash, then the text: "News" and "look at this" give
		// "News - look at this".
		assertEquals("News - look at this", ((EditText) writer.findViewById(R.id.ID_ET_CONTENT)).getText().toString());

		// EditArticleActivityTest.photo writes a picture into the cache directory, and its file
		// uri is shared as the stream extra.
		File photo = EditArticleActivityTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg"));
		Intent image = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
		EditArticleActivity editor = Robolectric.buildActivity(EditArticleActivity.class,
				share(image, EditArticleActivity.class)).setup().get();
		ImageView zoom = editor.findViewById(R.id.ID_IV_PINCHZOOM);
		assertEquals(300, ((BitmapDrawable) zoom.getDrawable()).getBitmap().getWidth());
		// The editor must show the image itself rather than pass it on to another screen.
		assertEquals(null, shadowOf(editor).getNextStartedActivity());
	}
}
