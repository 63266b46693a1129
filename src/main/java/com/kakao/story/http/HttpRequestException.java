/*
 * Checked exception carrying a message and the underlying cause of a failure.
 */
package com.kakao.story.http;

public final class HttpRequestException extends Exception {
	public HttpRequestException(String msg, Throwable ex) {
		super(msg, ex);
	}
}
