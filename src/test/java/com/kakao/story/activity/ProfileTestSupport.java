package com.kakao.story.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the profile screens' tests: waiting for the stand-in's answers on the main
 * looper, and images made by the test (a small bitmap written to a file, uploaded as the app's
 * upload host takes it).
 */
final class ProfileTestSupport {
	private ProfileTestSupport() {
	}

	/** Runs the main looper until the condition holds (answers come from the request threads). */
	static void waitUntil(String what, BooleanSupplier condition) {
		// 15 s of wall time: the server answers on other threads, so looper time alone cannot end
		// the wait.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idle first, so results already posted are applied before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// Gives the request threads time between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A small one-colour bitmap written to a PNG file. */
	static File bitmapFile(File dir, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// The name carries the colour, so red and blue images in one folder are distinct files;
		// the same colour twice overwrites.
		File file = new File(dir, "image-" + Integer.toHexString(color) + ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Uploads the file to the stand-in's image host; returns the image's url. */
	static String upload(File file) throws Exception {
		// The boundary in the header must match the one around the part; the closing one ends with
		// "--".
		String boundary = "profile-test-boundary";
		HttpURLConnection connection = (HttpURLConnection) new URL("https://media-upload.example/upprofile").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(file.toPath()));
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		// The response body, trimmed of surrounding whitespace, is the image's url.
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
	}
}
