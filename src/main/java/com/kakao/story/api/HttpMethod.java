/*
 * Request methods an ApiRequest can carry; NONE is its default.
 */
package com.kakao.story.api;

public enum HttpMethod {
	GET, POST, NONE;
}
