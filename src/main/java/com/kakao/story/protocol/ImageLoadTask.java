package com.kakao.story.protocol;

import android.graphics.Bitmap;
import android.os.Message;

import com.kakao.story.filter.PhotoFilter;

/**
 * Applies the filter chosen by filterType and posts the result, with what set to the filter code.
 */
final class ImageLoadTask implements Runnable{
	final ImageLoader imageLoader;
	Bitmap bitmap;

	ImageLoadTask(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final void run() {
		try {
			// An unknown code leaves the previous run's bitmap in place, and that stale bitmap is
			// what gets sent.
			switch (imageLoader.filterType) {
			case 0:
				bitmap = PhotoFilter.applyFadeFilter(imageLoader.bitmap);
				break;
			case 1:
				bitmap = PhotoFilter.applyDodgeBurn(imageLoader.bitmap);
				break;
			case 2:
				bitmap = PhotoFilter.applyColorTone(imageLoader.bitmap);
				break;
			case 3:
				bitmap = PhotoFilter.applyBaseFilter(imageLoader.bitmap);
				break;
			case 4:
				bitmap = PhotoFilter.applyFilmFilter(imageLoader.bitmap);
				break;
			case 5:
				bitmap = PhotoFilter.applySunsetFilter(imageLoader.bitmap);
				break;
			case 6:
				bitmap = PhotoFilter.applyVintageFilter(imageLoader.bitmap);
				break;
			case 7:
				bitmap = PhotoFilter.applyRainbowFilter(imageLoader.bitmap);
				break;
			case 8:
				bitmap = PhotoFilter.applyVignetteFilter(imageLoader.bitmap);
				break;
			default:
				break;
			}
		
			// With no handler the result is discarded, but the thread field is still cleared.
			if (imageLoader.handler != null) {
				Message message = imageLoader.handler.obtainMessage();
				message.what = imageLoader.filterType;
				message.obj = bitmap;
				imageLoader.handler.sendMessage(message);
			}
		} finally {
			// Clearing this allows the next load to start a thread, also when a filter throws.
			imageLoader.thread = null;
		}
	}
}
