/*
 * Checked exception with the fixed message "Invalid response header".
 */
package com.kakao.story.http;

public final class InvalidHeaderException extends Exception {
	public InvalidHeaderException() {
		super("Invalid response header");
	}
}
