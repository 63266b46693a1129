/*
 * Ignores the response body and always returns null after a debug log.
 */
package com.kakao.story.api;

import com.kakao.story.log.Logger;

public final class EmptyResponseParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) {
		{
			Logger.logDebugLine();
		}
		return null;
	}
}
