package com.kakao.story.filter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the stack trace of an uncaught exception to a file in the app's files folder, then hands
 * the exception to the handler that was installed before. getCrashReport reads that file back.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final File reportFile;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(final Context context) {
		this.reportFile = new File(context.getFilesDir(), "crash_report.txt");
		// The previous handler is captured at construction. Build this before installing it as the
		// default, so the chain reaches the handler that was there before.
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		try {
			// Each crash overwrites the file, so only the last report is kept.
			FileOutputStream out = new FileOutputStream(reportFile);
			try {
				out.write(("thread: " + thread.getName() + "\n" + Log.getStackTraceString(ex)).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Nothing more can be done while the app is going down.
		}
		// Handing the exception on keeps the earlier handler's behaviour. With none installed,
		// nothing more happens here.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	/**
	 * The report of the last crash, or "" when there was none.
	 */
	public final String getCrashReport() {
		if (!reportFile.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(reportFile);
			try {
				// The report is read whole into one array sized from the file length. The loop
				// stops early if the stream ends sooner.
				byte[] data = new byte[(int) reportFile.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) break;
					read += n;
				}
				return new String(data, 0, read, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A read error gives "", the same as having no report.
			return "";
		}
	}
}
