package com.kakao.story.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilterTest {
	private static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static void assertNear(int expected, int actual) {
		// Channels may round one step apart, so near values pass within 1.
		assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= 1);
	}

	@Test
	public void eachFilterFollowsItsPixelRules() {
		// Vivid: dodge below 128 burns, above dodges, 30% mixed back; the result is opaque.
		int vivid = PhotoFilter.applyDodgeBurn(filled(2, 2, Color.rgb(100, 200, 0))).getPixel(1, 1);
		assertEquals(Color.rgb(87, 216, 0), vivid);

		// Retro: the vivid result with blue pushed 30% toward its inverse.
		int retro = PhotoFilter.applyColorTone(filled(2, 2, Color.rgb(100, 200, 0))).getPixel(0, 0);
		assertNear(87, Color.red(retro));
		assertNear(216, Color.green(retro));
		// Blue 0 moves 30% toward 255: 0.3 × 255 = 76.5, which must come out as exactly 76.
		assertEquals(76, Color.blue(retro));

		// Blur: a 5x5 box blur screened over the photo, so a white dot glows two pixels around.
		Bitmap dot = filled(7, 7, Color.BLACK);
		dot.setPixel(3, 3, Color.WHITE);
		Bitmap blur = PhotoFilter.applyBaseFilter(dot);
		assertEquals(Color.WHITE, blur.getPixel(3, 3));
		// A 5x5 box spreads 255 over 25 pixels, 255 / 25 = 10.2, so each pixel within two of the
		// dot gets 10; screened over black it stays 10.
		assertEquals(Color.rgb(10, 10, 10), blur.getPixel(3, 5));
		assertEquals(Color.rgb(10, 10, 10), blur.getPixel(1, 1));
		// Three rows away, the dot is outside the pixel's 5x5 window, so it stays black.
		assertEquals(Color.BLACK, blur.getPixel(3, 6));

		// The tint of the canvas-drawn filters is an overlay: dark channels darken, light ones lighten.
		Bitmap tinted = filled(2, 2, Color.rgb(100, 200, 100));
		BitmapFilters.blendWithColor(tinted, Color.rgb(243, 239, 239), tinted);
		// Red 100 is dark: 2 × 100 × 243 / 255 ≈ 190.6. Green 200 is light: 255 − 2 × 55 × 16 /
		// 255 ≈ 248.1.
		assertNear(190, Color.red(tinted.getPixel(0, 0)));
		assertNear(249, Color.green(tinted.getPixel(0, 0)));
		assertNear(187, Color.blue(tinted.getPixel(0, 0)));
	}

	@Test
	public void aOneRowPhotoIsBlurredAndNoPhotoGivesNoResult() {
		// The rows below a one-row photo repeat its last row.
		assertEquals(Color.WHITE, PhotoFilter.applyBaseFilter(filled(3, 1, Color.WHITE)).getPixel(1, 0));
		// A null bitmap gives null rather than throwing.
		assertNull(PhotoFilter.applyColorTone(null));
	}
}
