/*
 * Shows a placeholder drawable in an ImageView at once, then hands the view to the shared
 * ImageLoader when the URL is non-empty, with or without a fade. The public methods differ only in
 * the placeholder they pass and the fade flag. loadImage and loadDefaultImage pass the same
 * arguments.
 */
package com.kakao.story.filter;

import android.widget.ImageView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ImageLoader;

public final class ImageLoadUtils {
	private ImageLoadUtils() {
	}

	public static void loadImage(ImageView imageView, String url) {
		loadImageInternal(imageView, url, R.drawable.bg_feed_default, false);
	}

	public static void loadDefaultImage(ImageView imageView, String url) {
		loadImageInternal(imageView, url, R.drawable.bg_feed_default, false);
	}

	public static void loadImageWithoutPlaceholder(ImageView imageView, String url) {
		loadImageInternal(imageView, url, -1, false);
	}

	public static void loadDefaultProfileImage(ImageView imageView, String url) {
		loadImageInternal(imageView, url, R.drawable.img_default_profile_bg, false);
	}

	public static void loadProfileImageFaded(ImageView imageView, String url) {
		loadImageInternal(imageView, url, R.drawable.img_default_profile_bg, true);
	}

	private static void loadImageInternal(ImageView imageView, String url, int placeholderId,
			boolean faded) {
		// Any non-positive id, such as the -1 from loadImageWithoutPlaceholder, leaves the view's
		// current image in place. An empty URL leaves only the placeholder showing.
		if (placeholderId > 0) {
			imageView.setImageResource(placeholderId);
		}
		if (!StringUtils.isEmpty(url)) {
			ImageLoader.getInstance().load(imageView, url, faded);
		}
	}
}
