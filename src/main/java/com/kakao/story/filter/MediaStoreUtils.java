/*
 * Writes images into the MediaStore gallery, resolves URIs to file paths and asks the media
 * scanner to index new files. saveImageAsync wraps a file path and a callback in a SaveRequest and
 * gives BackgroundExecutor both a SaveImageRunnable and a SaveResultRunnable that share it. The
 * save runnable calls saveFileToGallery or saveBitmapToGallery and then scanMediaFile, and the
 * result runnable reports the request's saved flag. saveBitmapToGallery inserts a row before
 * writing JPEG bytes into it, and deletes the row again when there is no bitmap or an exception
 * interrupts the write.
 */
package com.kakao.story.filter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Thumbnails;
import android.provider.MediaStore.MediaColumns;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.log.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public final class MediaStoreUtils {
	/**
	 * getFilePathFromUri looks up the DATA column by name within this projection.
	 */
	private static final String[] DATA_PROJECTION = new String[]{
			MediaColumns.DATA,
			ImageColumns.ORIENTATION,
	};

	private MediaStoreUtils() {
	}

	// Scales the source to 50x50 and stores it as the micro thumbnail of the given image.
	private static final Bitmap createThumbnail(ContentResolver cr, Bitmap source, long imageId) {
		int thumbMaxSize = 50;
		Matrix matrix = new Matrix();
		// Separate x and y factors stretch any source to a square. For example, 512x384 gives
		// factors of about 0.098 and 0.130, so the aspect ratio is lost.
		matrix.setScale((float) thumbMaxSize / source.getWidth(), (float) thumbMaxSize / source.getHeight());
		// The scaled copy replaces the local reference, so the caller's bitmap is untouched and
		// the method returns the new one.
		source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

		ContentValues values = new ContentValues(4);
		values.put(Thumbnails.KIND, Thumbnails.MICRO_KIND);
		// The id is narrowed to int, so ids above Integer.MAX_VALUE would wrap.
		values.put(Thumbnails.IMAGE_ID, (int) imageId);
		values.put(Thumbnails.HEIGHT, source.getHeight());
		values.put(Thumbnails.WIDTH, source.getWidth());

		Uri url = cr.insert(Thumbnails.EXTERNAL_CONTENT_URI, values);

		try {
			OutputStream thumbOut = cr.openOutputStream(url);

			source.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
			thumbOut.close();
			return source;
		} catch (FileNotFoundException ex) {
			// Null is returned when the stream cannot be opened or written. The caller recycles
			// only non-null results.
			return null;
		} catch (IOException ex) {
			return null;
		}
	}

	/**
	 * Returns the new image's content URI as a string, or null when nothing was saved.
	 */
	public static final String saveBitmapToGallery(final ContentResolver cr, final Bitmap b,
			String title) {

		long dateTaken = new Date().getTime();
		OutputStream output = null;

		ContentValues values = new ContentValues();
		values.put(Images.Media.TITLE, title);
		values.put(Images.Media.DESCRIPTION, (String) null);
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		values.put(Images.ImageColumns.DATE_TAKEN, dateTaken);

		Uri uri = null;
		try {
			uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			if (b != null) {
				output = cr.openOutputStream(uri);
				try {
					// The main image is stored as a quality-50 JPEG, while the micro thumbnail
					// uses 100.
					b.compress(Bitmap.CompressFormat.JPEG, 50, output);
				} finally {
					// The finally block closes the stream even when compress throws, and the
					// exception still reaches the outer catch.
					output.close();
				}
				// parseId reads the trailing number of the inserted URI, for example 42 from
				// .../images/media/42, and that number keys both thumbnails.
				long id = ContentUris.parseId(uri);

				Bitmap miniThumb = Thumbnails
						.getThumbnail(cr, id, Thumbnails.MINI_KIND, null);

				// getThumbnail may return null; the micro thumbnail is then skipped.
				Bitmap microThumb = miniThumb != null ? createThumbnail(cr, miniThumb, id) : null;

				// Both thumbnails are recycled here, since only the saved row's URI is returned.
				if (miniThumb != null) {
					miniThumb.recycle();
				}
				if (microThumb != null) {
					microThumb.recycle();
				}
			} else {
				// A null bitmap still created a row above, so that row is removed and the result
				// is null.
				cr.delete(uri, null, null);
				uri = null;
			}
		} catch (Exception e) {
			if (uri != null) {
				// Any failure after the insert deletes the partial row, so the gallery is not left
				// with an entry that has no data.
				cr.delete(uri, null, null);
				uri = null;
			}
		}
		return uri != null ? uri.toString() : null;
	}

	public static final String saveFileToGallery(final ContentResolver cr, final String filePath,
			String title)
			throws FileNotFoundException {
		// Opening the stream raises FileNotFoundException for a missing path before any decoding.
		// decodeFile reads the path on its own.
		FileInputStream is = new FileInputStream(filePath);
		String savedPath;
		try {
			Bitmap b = BitmapFactory.decodeFile(filePath);
			savedPath = saveBitmapToGallery(cr, b, title);
			// decodeFile returns null for data that is not an image; the save then gives null.
			if (b != null) {
				b.recycle();
			}
		} finally {
			try {
				// A failure to close is ignored, because the save result is already known.
				is.close();
			} catch (IOException e) {
			}
		}
		return savedPath;
	}

	public static String getFilePathFromUri(final Uri uri) throws FileNotFoundException {
		if (uri == null) {
			throw new FileNotFoundException("uri is null");
		}

		if ("file".equals(uri.getScheme())) {
			Logger.logDebugLine();
			return uri.getPath();
		}

		ContentResolver resolver = GlobalApplication.getInstance().getContentResolver();
		Cursor cursor = null;
		String filePath = null;
		try {
			cursor = resolver.query(uri, DATA_PROJECTION, null, null, null);
			// moveToFirst is false for an empty result, which leaves filePath null.
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(DATA_PROJECTION[0]);
				filePath = cursor.getString(columnIndex);
			}
		} finally {
			if (cursor != null) {
				// The cursor is closed in finally, even when the query or the read throws.
				cursor.close();
			}
		}

		if (filePath == null) {
			filePath = uri.getPath();
		}

		if (filePath == null) {
			throw new FileNotFoundException("filePath is null");
		}

		Logger.logDebugLine();

		return filePath;
	}

	// Asks the media scanner to pick up the new file; each broadcast falls back to the other one.
	public static void scanMediaFile(final Context context, final Uri uri) {
		// Devices that DeviceInfo flags for the media scanning bug get no broadcast at all.
		if (DeviceInfo.getInstance().hasMediaScanningBug()) {
			return;
		}
		// Below GINGERBREAD_MR1 the whole external storage is announced as mounted, so everything
		// on it gets rescanned. Newer SDK versions scan only the given file.
		if (DeviceInfo.getInstance().getSdkVersion() < Build.VERSION_CODES.GINGERBREAD_MR1) {
			try {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
						Uri.fromFile(Environment.getExternalStorageDirectory())));
			} catch (Exception e) {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			}
		} else {
			try {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			} catch (Exception e) {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
						Uri.fromFile(Environment.getExternalStorageDirectory())));
			}
		}
	}

	/**
	 * Runs the save on the background executor, then the result runnable reports it
	 * through the callback.
	 */
	public static void saveImageAsync(String filePath, SaveCallback onSaveCallback) {
		SaveRequest request = new SaveRequest(filePath, onSaveCallback);
		SaveResultRunnable reportResult = new SaveResultRunnable(request);
		SaveImageRunnable saveImageRunnable = new SaveImageRunnable(request);
		BackgroundExecutor.getInstance().execute(saveImageRunnable, reportResult);
	}
}
