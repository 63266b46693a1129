/*
 * Discards the response and returns null, logging a debug line first.
 */
package com.kakao.story.api;

import com.kakao.story.log.Logger;

public final class NoOpParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) {
		{
			Logger.logDebugLine();
		}
		return null;
	}
}
