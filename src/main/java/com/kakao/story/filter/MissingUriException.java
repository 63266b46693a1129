/*
 * Checked exception, with no message, that getUriFromIntent throws when an intent or its data URI
 * is missing.
 */
package com.kakao.story.filter;

public final class MissingUriException extends Exception {
}
