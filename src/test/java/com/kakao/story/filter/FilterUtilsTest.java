/*
 * Three small checks on helper code. MediaStoreUtils saves a bitmap through the content resolver.
 * IntentFactory keeps percent escapes in a view URL. SafeJSONArray.optString tells an explicit
 * JSON null apart from a missing index.
 */
package com.kakao.story.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilterUtilsTest {
	@Test
	public void aPictureIsKeptInTheGalleryWithoutAThumbnail() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Robolectric has no media provider, so the new picture is written to a stream given here.
		shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream());
		// The bitmap is a 4 by 4 ARGB image; a non-null result shows the save reached the gallery.
		assertNotNull(MediaStoreUtils.saveBitmapToGallery(resolver, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "photo"));
	}

	@Test
	public void aLinkWithPercentEscapesOpensUnchanged() {
		String url = "http://story.kakao.com/search?q=100%25%20sure";
		// The intent's data URI must equal the input exactly, so %25 and %20 are neither decoded
		// nor encoded again.
		assertEquals(url, IntentFactory.getViewIntentForUrl(url).getData().toString());
	}

	@Test
	public void optStringFallsBackForAMissingIndexButNotForNull() throws Exception {
		SafeJSONArray array = new SafeJSONArray("[null, \"a\"]");
		// Index 0 holds an explicit JSON null and gives null, not the fallback.
		assertNull(array.optString(0, "none"));
		// Index 2 is past the end of the two-element array, so the fallback is returned.
		assertEquals("none", array.optString(2, "none"));
	}
}
