/*
 * Bitmap helpers that resize image files into cached temp copies, capture views, rotate bitmaps,
 * round their corners and apply a set of preset colour filters. Each preset allocates an output
 * bitmap the size of the source and builds its look by chaining BitmapFilters calls, colour
 * matrices and masks decoded from drawable resources; later steps read the output of earlier ones.
 * The filters catch OutOfMemoryError, log it and return whatever output exists, which may be null.
 * The static weight tables are built once when the class loads and are shared by every caller.
 */
package com.kakao.story.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class PhotoFilter {
	private static int radius;
	private static int kernelSize;
	private static int[] kernelWeights;
	private static int[][] weightTable;
	public final static int cellSize = ScreenScale.scaledSize(43.333332f);

	static {
		// Builds symmetric integer weight tables. radius is 7, so kernelSize is 15. The weight at
		// distance d from centre index 7 is (7-d)^2 for d from 1 to 6, and 49 at the centre. The
		// end slots 0 and 14 stay 0. weightTable[k][i] holds kernelWeights[k]*i for every 8-bit
		// value i, so the largest entry is 49*255 = 12495.
		radius = Math.min(64, Math.max(1, 7));
		kernelSize = radius * 2 + 1;
		kernelWeights = new int[kernelSize];
		weightTable = new int[kernelSize][256];
		for (int s = 1; s < radius; s++) {
			final int v = radius - s;
			final int n = v * v;
			kernelWeights[v] = n;
			kernelWeights[radius + s] = n;
			for (int i = 0; i < 256; i++) {
				weightTable[radius + s][i] = (weightTable[v][i] = kernelWeights[v] * i);
			}
		}
		// The centre is filled after the loop because the loop covers only distances 1 to
		// radius-1.
		kernelWeights[radius] = radius * radius;
		for (int i = 0; i < 256; i++) {
			PhotoFilter.weightTable[radius][i] = PhotoFilter.kernelWeights[radius] * i;
		}
	}

	/**
	 * Burn step for one 8-bit channel. (255-a) is shifted left by 8 before the integer division,
	 * and the result is clamped at 0; b of 0 returns 0 without dividing. For a=100, b=200: 155<<8
	 * = 39680, /200 = 198, 255-198 = 57.
	 */
	private static int colorBurnChannel(final int a, final int b) {
		return (b == 0) ? b : Math.max(0, 255 - (255 - a << 8) / b);
	}

	/**
	 * Allocates an output with the source's size and config, then runs BitmapFilters.boxBlur
	 * followed by screenBlend. dstBitmap is passed to the second call as both an input and the
	 * output. On OutOfMemoryError, dstBitmap is returned as it stands, which is null if the
	 * allocation itself failed.
	 */
	public static Bitmap applyBaseFilter(final Bitmap bitmap) {
		Bitmap dstBitmap = null;
		try {
			dstBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());
			BitmapFilters.boxBlur(dstBitmap, bitmap);
			BitmapFilters.screenBlend(dstBitmap, bitmap, dstBitmap);
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return dstBitmap;
	}

	/**
	 * Renders the view at its own origin into a new ARGB_8888 bitmap of the given size; anything
	 * drawn beyond width or height is clipped. Allocation errors are not caught here.
	 */
	public static Bitmap captureView(final View v, final int width,
			final int height) {
		final Bitmap b = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

	/**
	 * Keeps the URI as well as the resolved path, so resizeToTempFile can read through the content
	 * resolver if decoding the path fails.
	 */
	public static String resizeUriToTempFile(final Uri uri, final int maxWidth) {
		final String pathFromUri = ImageUtils.getPathFromUri(uri);
		return resizeToTempFile(pathFromUri, uri, maxWidth);
	}

	/**
	 * With no URI there is no stream fallback, so a failed decode returns null.
	 */
	public static String resizePathToTempFile(final String path, final int maxWidth) {
		return resizeToTempFile(path, null, maxWidth);
	}

	/**
	 * Decodes a downsampled copy of the image and writes it to a temp file in the cache directory,
	 * returning that file's path. It returns null for an empty path, a failed decode with no URI,
	 * a missing content stream, or an empty saved file.
	 */
	private static String resizeToTempFile(final String path, Uri uri, final int maxWidth) {
		String resizepath = null;
		if (StringUtils.isEmpty(path)) {
			resizepath = null;
		} else {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// This pass reads only the image dimensions into outWidth and outHeight; the bitmap it
			// returns is not used.
			options.inJustDecodeBounds = true;
			options.inPurgeable = true;
			options.inDither = true;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);

			final BitmapFactory.Options resOpt = new BitmapFactory.Options();
			int width = options.outWidth;
			int h = options.outHeight;
			int w;
			// The target keeps the aspect ratio and limits the longer side to maxWidth. For a
			// 4000x3000 image with maxWidth 1024, the target is 1024x768.
			if (width > h) {
				if (maxWidth < width) {
					w = maxWidth;
					h = (int) (options.outHeight * ((float) maxWidth / width));
				} else {
					w = options.outWidth;
				}
			} else {
				if (maxWidth < h) {
					w = (int) (((float) maxWidth / h) * width);
					h = maxWidth;
				} else {
					w = options.outWidth;
				}
			}

			// If the computed target is oriented differently from the source, its sides are
			// swapped so the ratios below compare matching sides.
			float o_w = options.outWidth, o_h = options.outHeight;
			if ((o_w > o_h && w < h) || (o_w < o_h && w > h)) {
				int temp;
				temp = h;
				h = w;
				w = temp;
			}
			// The smaller source-to-target ratio, truncated, then made even and at least 1. For
			// 4000x3000 to 1024x768, both ratios are about 3.9, giving 3 and then 2. The image is
			// therefore decoded and saved at 2000x1500; the target only steers the sample size. A
			// ratio of 1 is decremented to 0 and clamped back to 1.
			int inSampleSize = (int) Math.min(o_w / w, o_h / h);

			if (inSampleSize % 2 == 1)
				inSampleSize--;
			if (0 >= inSampleSize)
				inSampleSize = 1;

			Logger.logDebugLine();

			resOpt.inSampleSize = inSampleSize;
			// This decode uses only inSampleSize; the purgeable and dither flags were set on the
			// bounds options alone.
			bitmap = BitmapFactory.decodeFile(path, resOpt);
			// When the path cannot be decoded and a URI was given, a gallery3d provider authority
			// is rewritten and the image is read through the content resolver. That stream decode
			// uses no options, so the bitmap keeps its full size.
			if (bitmap == null) {
				if (uri == null) {
					return null;
				}
				if (uri.toString().startsWith(
						"content://com.android.gallery3d.provider")) {
					uri = Uri.parse(uri.toString().replace("com.android.gallery3d",
							"com.google.android.gallery3rd"));
				}

				if (uri != null) {
					try {
						final InputStream inputStream = new BufferedInputStream(GlobalApplication.getInstance()
								.getContentResolver().openInputStream(uri));
						bitmap = BitmapFactory.decodeStream(inputStream);
					} catch (final FileNotFoundException e) {
						e.printStackTrace();
						return null;
					}
				}

			}

			CacheManager.getInstance();
			// The file name is built from the current time in milliseconds, inside CacheManager's
			// temp directory.
			final String temp_path = CacheManager.getTempDir() + "/" +
					String.format("temp_%s.%s", System.currentTimeMillis(), null);

			File file = ImageUtils.saveBitmapToFile(bitmap, temp_path);
			// The path is returned only if saveBitmapToFile produced a non-empty file; otherwise
			// the result stays null.
			if (null != file && file.length() > 0) {
				resizepath = temp_path;

				Logger.logDebugLine();
			}
		}
		return resizepath;
	}

	/**
	 * Dodge step for one 8-bit channel. a shifted left by 8 is divided by 255-b and clamped to
	 * 255; b of 255 returns 255 without dividing. For a=200, b=144: 51200/111 = 461, clamped to
	 * 255.
	 */
	private static int colorDodgeChannel(final int a, final int b) {
		return (b == 255) ? b : Math.min(255, (a << 8) / (255 - b));
	}

	/**
	 * Applies a per-channel burn/dodge curve, mixes 30% of it with the original and writes an
	 * opaque ARGB_8888 result; source alpha is dropped.
	 */
	public static Bitmap applyDodgeBurn(final Bitmap originalImage) {

		Bitmap newImage = null;
		try {
			final int height = originalImage.getHeight(), width = originalImage.getWidth();
			newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			final int originalImagePixels[] = new int[width * height];
			int newImagePixels[] = new int[width * height];
			originalImage.getPixels(originalImagePixels, 0, width, 0, 0, width, height);
			newImage.getPixels(newImagePixels, 0, width, 0, 0, width, height);
			int v;
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					v = y * width + x;
					// Get the base pixel values
					final int c1r = (originalImagePixels[v] >> 16 & 0xFF);
					final int c1g = (originalImagePixels[v] >> 8 & 0xFF);
					final int c1b = (originalImagePixels[v] & 0xFF);
					int red;
					int green;
					int blue;

					// red blend
					if (c1r < 128) {
						red = colorBurnChannel(c1r, 2 * c1r);
					} else {
						red = colorDodgeChannel(c1r, 2 * (c1r - 128));
					}
					// green blend
					if (c1g < 128) {
						green = colorBurnChannel(c1g, 2 * c1g);
					} else {
						green = colorDodgeChannel(c1g, 2 * (c1g - 128));
					}
					// blue blend
					if (c1b < 128) {
						blue = colorBurnChannel(c1b, 2 * c1b);
					} else {
						blue = colorDodgeChannel(c1b, 2 * (c1b - 128));
					}

					// Keeps 70% of the original channel. For c=100 the burn gives 57, and 57*0.3 +
					// 100*0.7 = 87.1, truncated to 87.
					final float amount = 0.30f;
					red = (int) (red * amount + c1r * (1 - amount));
					green = (int) (green * amount + c1g * (1 - amount));
					blue = (int) (blue * amount + c1b * (1 - amount));
					newImagePixels[v] = 255 << 24 | (red << 16) | (green << 8)
							| blue;
				}
			}
			newImage.setPixels(newImagePixels, 0, width, 0, 0, width, height);
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return newImage;
	}

	/**
	 * Runs applyDodgeBurn first, then pushes the result toward blue and recycles the intermediate
	 * bitmap. A null input, or a dodge/burn step that returned null, gives null.
	 */
	public static Bitmap applyColorTone(final Bitmap originalImage) {
		Bitmap newImage = null;
		try {
			Bitmap dodgeBurned = null;

			if (null != originalImage) {
				dodgeBurned = applyDodgeBurn(originalImage);
			}
			if (null == dodgeBurned) {
				return null;
			}
			// copy pixel data from the Original image
			final int height = dodgeBurned.getHeight(), width = dodgeBurned
					.getWidth();
			newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			final int originalImagePixels[] = new int[width * height];
			int newImagePixels[] = new int[width * height];
			dodgeBurned.getPixels(originalImagePixels, 0, width, 0, 0, width, height);
			newImage.getPixels(newImagePixels, 0, width, 0, 0, width, height);

			// rgb offsets
			final int offsetR = 0;
			final int offsetG = 0;
			final int offsetB = 255;
			final float amount = 0.3f;
			int v;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					v = y * width + x;

					// Get the base pixel values
					final int c0r = originalImagePixels[v] >> 16 & 0xFF;
					final int c0g = originalImagePixels[v] >> 8 & 0xFF;
					final int c0b = originalImagePixels[v] & 0xFF;

					// red blend

					final int red = (c0r + offsetR - (2 * c0r * offsetR / 255));
					final int r1 = (int) (c0r * (1 - amount) + red * amount);

					final int green = (c0g + offsetG - (2 * c0g * offsetG / 255));
					final int g1 = (int) (c0g * (1 - amount) + green * amount);

					final int blue = (c0b + offsetB - (2 * c0b * offsetB / 255));
					final int b1 = (int) (c0b * (1 - amount) + blue * amount);

					// compose the blended channels into an opaque pixel
					newImagePixels[v] = 255 << 24 | (r1 << 16) | (g1 << 8) | b1;
				}
			}
			newImage.setPixels(newImagePixels, 0, width, 0, 0, width, height);
			if (null != dodgeBurned) {
				dodgeBurned.recycle();
			}
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}

		return newImage;
	}

	/**
	 * Rotates by 90 degrees with bilinear filtering into a new bitmap with swapped sides, so a
	 * 400x300 source becomes 300x400. A null source returns null.
	 */
	public static Bitmap rotate90(final Bitmap src) {
		if (null == src)
			return null;

		Bitmap bitmap = null;
		final int srcBitmapWidth = src.getWidth();
		final int srcBitmapHeight = src.getHeight();

		final Matrix matrix = new Matrix();
		matrix.postRotate(90);
		bitmap = Bitmap.createBitmap(src, 0, 0, srcBitmapWidth,
				srcBitmapHeight, matrix, true);
		return bitmap;
	}

	// / round corner
	public static Bitmap roundCorners(final Bitmap src) {
		if (null == src)
			return null;

		// Fills a transparent canvas with an opaque rounded rectangle of fixed 20-pixel radius.
		// The source is then drawn with SRC_IN, so it is kept only inside that shape and the
		// corners stay transparent. Only the shape's alpha matters under SRC_IN, not its grey
		// colour.
		Bitmap bitmap = null;
		bitmap = Bitmap
				.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setAntiAlias(true);
		canvas.drawARGB(0x0, 0x0, 0x0, 0x0);
		paint.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return bitmap;
	}

	/**
	 * Draw simple filter
	 */
	public static Bitmap applyFadeFilter(final Bitmap originalBitmap) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
					originalBitmap.getHeight(), originalBitmap.getConfig());
			final float brightness = 0.05f;
			final float saturation = 1.1f;
			final ColorMatrix colorMatrix = BitmapFilters
					.brightnessMatrix(brightness);
			// postConcat runs the saturation matrix after the brightness matrix, so brightness is
			// raised by 0.05 before saturation is scaled by 1.1.
			colorMatrix.postConcat(BitmapFilters.saturationMatrix(saturation));
			BitmapFilters.drawWithColorFilter(bitmap, originalBitmap,
					new ColorMatrixColorFilter(colorMatrix));
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return bitmap;
	}

	/**
	 * Nostalgic filter
	 */
	public static Bitmap applyVignetteFilter(final Bitmap originalBitmap) {
		Bitmap bitmap = null;
		try {
			Bitmap effect_bitmap = BitmapFactory.decodeResource(GlobalApplication
					.getInstance().getResources(),
					R.drawable.mask_vignetting);
			bitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
					originalBitmap.getHeight(), originalBitmap.getConfig());
			// The vignetting mask and the photo are combined under DARKEN, which keeps the darker
			// value of each channel.
			BitmapFilters.drawWithXfermode(bitmap, effect_bitmap,
					originalBitmap, new PorterDuffXfermode(Mode.DARKEN));
			effect_bitmap.recycle();
			final float brightness = -0.1f;
			final float saturation = 1.25f;
			final ColorMatrix colorMatrix = BitmapFilters
					.brightnessMatrix(brightness);
			colorMatrix.postConcat(BitmapFilters.saturationMatrix(saturation));
			// The chain ends with grayscale, so the image is made grey after the brightness and
			// saturation changes. blendWithColor then adds the near-white colour 243,239,239.
			colorMatrix.postConcat(BitmapFilters.grayscaleMatrix());
			BitmapFilters.drawWithColorFilter(bitmap, bitmap,
					new ColorMatrixColorFilter(colorMatrix));
			BitmapFilters.blendWithColor(bitmap, Color.rgb(243, 239, 239),
					bitmap);
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return bitmap;
	}

	/**
	 * Vintage old filter
	 */
	public static Bitmap applyVintageFilter(final Bitmap originalBitmap) {
		Bitmap bitmap = null;
		try {
			Bitmap effect_bitmap = BitmapFactory.decodeResource(GlobalApplication
					.getInstance().getResources(),
					R.drawable.mask_vignetting);
			bitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
					originalBitmap.getHeight(), originalBitmap.getConfig());
			BitmapFilters.drawWithXfermode(bitmap, effect_bitmap,
					originalBitmap, new PorterDuffXfermode(Mode.DARKEN));
			effect_bitmap.recycle();

			final float brightness = 0.3f;
			final float saturation = 1.2f;
			ColorMatrix colorMatrix = BitmapFilters.brightnessMatrix(brightness);
			colorMatrix.postConcat(BitmapFilters.saturationMatrix(saturation));
			BitmapFilters.drawWithColorFilter(bitmap, bitmap,
					new ColorMatrixColorFilter(colorMatrix));
			BitmapFilters.blendWithColor(bitmap, Color.rgb(161, 165, 137),
					bitmap);
			// The colour transition between rgb(0,28,28) and rgb(255,255,235) runs after the tint
			// blend, so it acts on the blended result.
			colorMatrix = BitmapFilters.colorTransitionMatrix(Color.rgb(0, 28,
					28), Color.rgb(255, 255, 235));
			BitmapFilters.drawWithColorFilter(bitmap, bitmap,
					new ColorMatrixColorFilter(colorMatrix));
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return bitmap;
	}

	/**
	 * Sunset filter
	 */
	public static Bitmap applySunsetFilter(final Bitmap originalBitmap) {
		Bitmap bitmap = null;
		try {
			final Bitmap mask_bitmap = BitmapFactory.decodeResource(GlobalApplication
					.getInstance().getResources(),
					R.drawable.mask_vignetting);
			// The vignetting mask is scaled to the photo's exact size before alphaBlend, and the
			// unscaled decode is recycled straight away.
			Bitmap effect_bitmap = Bitmap.createScaledBitmap(mask_bitmap,
					originalBitmap.getWidth(), originalBitmap.getHeight(), false);
			mask_bitmap.recycle();
			bitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
					originalBitmap.getHeight(), originalBitmap.getConfig());

			ColorMatrix colorMatrix = BitmapFilters.colorTransitionMatrix(
					Color.rgb(31, 0, 20), Color.rgb(255, 255, 240));

			BitmapFilters.drawWithColorFilter(bitmap, originalBitmap,
					new ColorMatrixColorFilter(colorMatrix));
			BitmapFilters.alphaBlend(bitmap, effect_bitmap, bitmap);

			effect_bitmap.recycle();

			BitmapFilters.blendWithColor(bitmap, Color.rgb(201, 192, 169),
					bitmap);

			Bitmap effect = BitmapFactory.decodeResource(GlobalApplication
					.getInstance().getResources(),
					R.drawable.mask_sunset);
			// mask_sunset is screen-blended last; SCREEN can only lighten the image.
			BitmapFilters.drawWithXfermode(bitmap, effect, bitmap,
					new PorterDuffXfermode(Mode.SCREEN));
			effect.recycle();
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return bitmap;
	}

	/**
	 * Rainbow filter
	 */
	public static Bitmap applyRainbowFilter(final Bitmap originalBitmap) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
					originalBitmap.getHeight(), originalBitmap.getConfig());

			ColorMatrix colorMatrix = BitmapFilters.colorTransitionMatrix(
					Color.rgb(0, 0, 50), Color.rgb(255, 255, 156));

			BitmapFilters.drawWithColorFilter(bitmap, originalBitmap,
					new ColorMatrixColorFilter(colorMatrix));

			Bitmap effect_bitmap = BitmapFactory.decodeResource(GlobalApplication
					.getInstance().getResources(),
					R.drawable.mask_rainbow);

			// The rainbow mask is screened over the colour-mapped photo, and brightness and
			// saturation are then adjusted on the combined image.
			BitmapFilters.drawWithXfermode(bitmap, effect_bitmap, bitmap,
					new PorterDuffXfermode(Mode.SCREEN));
			effect_bitmap.recycle();

			final float brightness = 0.05f;
			final float saturation = 1.1f;
			colorMatrix = BitmapFilters.brightnessMatrix(brightness);
			colorMatrix.postConcat(BitmapFilters.saturationMatrix(saturation));
			BitmapFilters.drawWithColorFilter(bitmap, bitmap,
					new ColorMatrixColorFilter(colorMatrix));
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return bitmap;
	}

	/**
	 * Vintage old film filter
	 */
	public static Bitmap applyFilmFilter(final Bitmap originalBitmap) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
					originalBitmap.getHeight(), originalBitmap.getConfig());

			ColorMatrix colorMatrix = BitmapFilters.colorTransitionMatrix(
					Color.rgb(0, 13, 88), Color.rgb(255, 255, 240));
			// The three matrices are chained into one pass: colour transition first, then
			// brightness -0.05, then saturation 1.1. The tint and the colour blend follow as
			// separate passes.
			colorMatrix.postConcat(BitmapFilters.brightnessMatrix(-0.05f));
			colorMatrix.postConcat(BitmapFilters.saturationMatrix(1.1f));
			BitmapFilters.drawWithColorFilter(bitmap, originalBitmap,
					new ColorMatrixColorFilter(colorMatrix));

			colorMatrix = BitmapFilters.tintMatrix(Color.rgb(238, 209, 162));
			BitmapFilters.drawWithColorFilter(bitmap, bitmap,
					new ColorMatrixColorFilter(colorMatrix));
			BitmapFilters.blendWithColor(bitmap, Color.rgb(202, 181, 163),
					bitmap);
		} catch (final OutOfMemoryError e) {
			Logger.logWarnError(e);
		}
		return bitmap;
	}
}
