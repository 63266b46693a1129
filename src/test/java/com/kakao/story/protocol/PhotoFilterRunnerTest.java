package com.kakao.story.protocol;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilterRunnerTest {
	/** A filter that throws (here on a missing bitmap) still lets the next filter run. */
	@Test
	public void aFilterThatThrowsLetsTheNextOneStart() throws Exception {
		PhotoFilterRunner loader = PhotoFilterRunner.getInstance();
		assertTrue(loader.loadFade(null, null));
		// Waiting for the failing filter's thread to end means the second call meets a finished
		// run, not a busy one.
		Thread failing = loader.thread;
		if (failing != null) {
			failing.join();
		}
		assertTrue(loader.loadFade(null, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
	}
}
