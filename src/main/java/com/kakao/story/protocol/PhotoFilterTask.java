/*
 * Applies one filter to runner.bitmap on whichever thread runs it, choosing the PhotoFilter method
 * by runner.filterType (0 to 8). It posts the result to runner.handler with what set to that type,
 * so the receiver can tell which filter finished.
 */
package com.kakao.story.protocol;

import android.graphics.Bitmap;
import android.os.Message;

import com.kakao.story.filter.PhotoFilter;

final class PhotoFilterTask implements Runnable{
	final PhotoFilterRunner runner;
	Bitmap bitmap;

	PhotoFilterTask(PhotoFilterRunner runner) {
		this.runner = runner;
	}

	@Override
	public final void run() {
		try {
			switch (runner.filterType) {
			case 0:
				bitmap = PhotoFilter.applyFadeFilter(runner.bitmap);
				break;
			case 1:
				bitmap = PhotoFilter.applyDodgeBurn(runner.bitmap);
				break;
			case 2:
				bitmap = PhotoFilter.applyColorTone(runner.bitmap);
				break;
			case 3:
				bitmap = PhotoFilter.applyBaseFilter(runner.bitmap);
				break;
			case 4:
				bitmap = PhotoFilter.applyFilmFilter(runner.bitmap);
				break;
			case 5:
				bitmap = PhotoFilter.applySunsetFilter(runner.bitmap);
				break;
			case 6:
				bitmap = PhotoFilter.applyVintageFilter(runner.bitmap);
				break;
			case 7:
				bitmap = PhotoFilter.applyRainbowFilter(runner.bitmap);
				break;
			case 8:
				bitmap = PhotoFilter.applyVignetteFilter(runner.bitmap);
				break;
			// A type outside 0 to 8 changes nothing, so the message still goes out carrying the
			// previous bitmap, which is null on a first run.
			default:
				break;
			}
		
			// With no handler the result is dropped, but runner.thread is still cleared below.
			if (runner.handler != null) {
				Message message = runner.handler.obtainMessage();
				message.what = runner.filterType;
				message.obj = bitmap;
				runner.handler.sendMessage(message);
			}
		} finally {
			// Clearing this allows the next load to start a thread, also when a filter throws.
			runner.thread = null;
		}
	}
}
