/*
 * Maps each url and category pair to one file named by an MD5 hex hash inside an "images" folder
 * under CacheManager's cache folder, creating that folder on first use. save streams into a
 * temporary file and then renames it into place. isCached and load only look for the final file.
 * load can decode a smaller version of the image by reading its size first. One lazily created
 * instance serves all callers.
 */
package com.kakao.story.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.kakao.story.application.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloaded images on disk, one file per url and category under CacheManager's folder.
 */
public final class ImageCache {
	private static ImageCache instance = null;

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public final boolean isCached(final String url, final String category) {
		return fileFor(url, category).isFile();
	}

	/**
	 * Writes the stream to the cache file, replacing what was there.
	 */
	public final void save(final String url, final String category, final InputStream in) throws ImageCacheException {
		File file = fileFor(url, category);
		// Writing into a ".part" file and renaming it afterwards means isCached and load never see
		// a half-written image.
		File part = new File(file.getPath() + ".part");
		try {
			FileOutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at end of stream, so the loop stops there and at any zero-length
				// read.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
			// A failed rename becomes an IOException so that it takes the same cleanup path that
			// deletes the ".part" file.
			if (!part.renameTo(file)) {
				throw new IOException("can't rename " + part);
			}
		} catch (IOException e) {
			part.delete();
			throw new ImageCacheException("failed to cache " + url, e);
		}
	}

	/**
	 * The cached image, halved while it stays at least the given size (0 takes it whole), or null
	 * when it isn't cached or can't be decoded.
	 */
	public final Drawable load(final String url, final String category, final int width, final int height) {
		File file = fileFor(url, category);
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			// A bounds-only decode fills outWidth and outHeight without allocating the pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			// Example: a 1600x1200 file asked for at 400x300 gives 800x600 (sample 2), then
			// 400x300 (sample 4), then 200x150, which is too small, so the sample stays 4.
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			// New options reset inJustDecodeBounds to false, so the next decode returns real
			// pixels.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(GlobalApplication.getInstance().getResources(), bitmap);
	}

	private File fileFor(final String url, final String category) {
		CacheManager.getInstance();
		File dir = new File(CacheManager.getCacheDir(), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Because the category is part of the key, the same url cached under two categories gets
		// two separate files.
		return new File(dir, hash(category + "|" + url));
	}

	private static String hash(final String key) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			return Integer.toHexString(key.hashCode());
		}
	}
}
