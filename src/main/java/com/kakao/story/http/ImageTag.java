/*
 * View tag holding the url the view currently expects and the hashCode of the drawable last
 * applied to it.
 */
package com.kakao.story.http;

final class ImageTag {
	public String url;
	public int hash;
	final ImageLoader loader;

	ImageTag(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final String toString() {
		return "ImageTagData [url=" + url + ", hashCode=" + hash + "]";
	}
}
