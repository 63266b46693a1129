package com.kakao.story.filter;

/**
 * A downloaded image could not be written to the disk cache.
 */
public class ImageCacheException extends Exception {
	/**
	 * The cause holds the IOException from writing or renaming.
	 */
	public ImageCacheException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
