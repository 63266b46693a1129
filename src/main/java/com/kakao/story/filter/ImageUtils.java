package com.kakao.story.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.kakao.story.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the app's pictures as files.
 */
public final class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * Writes the bitmap as a JPEG file, creating its folder when missing.
	 *
	 * @return the file, or null when there is no bitmap or the write fails
	 */
	public static File saveBitmapToFile(final Bitmap bitmap, final String path) {
		// A null bitmap or an empty path returns null without touching the disk.
		if (bitmap == null || StringUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The result of mkdirs isn't checked. If the folder is still missing, opening the file
			// throws and null is returned.
			parent.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 90 of 100. When compress returns false, null is returned and finally
				// still closes the stream.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
					return null;
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write errors are logged, not thrown.
			Logger.logWarnError(e);
			return null;
		}
		return file;
	}

	/**
	 * @return the decoded picture, or null when the path is empty or not a picture
	 */
	public static Bitmap loadBitmap(final String path) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		// decodeFile returns null for a missing file or undecodable data.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The file path that a file or media Uri stands for, or null when it has none.
	 */
	public static String getPathFromUri(final Uri uri) {
		try {
			// Only FileNotFoundException is caught; it is logged and turned into null.
			return MediaStoreUtils.getFilePathFromUri(uri);
		} catch (FileNotFoundException e) {
			Logger.logWarnError(e);
			return null;
		}
	}
}
