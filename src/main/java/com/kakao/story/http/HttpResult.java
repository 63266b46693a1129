/*
 * Bundles the outcome of one executed request: the status code, the ApiRequest that was sent and
 * the raw HttpResponse. Values are fixed at construction because there are no setters.
 */
package com.kakao.story.http;

import org.apache.http.HttpResponse;

import com.kakao.story.api.ApiRequest;

public final class HttpResult {
	private int statusCode = 0;
	private ApiRequest request = null;
	private HttpResponse response = null;

	public HttpResult(int statusCode, ApiRequest request, HttpResponse response) {
		super();

		this.statusCode = statusCode;
		this.request = request;
		this.response = response;
	}

	public final int getStatusCode() {
		return this.statusCode;
	}

	public final ApiRequest getRequest() {
		return this.request;
	}

	public final HttpResponse getResponse() {
		return this.response;
	}
}
