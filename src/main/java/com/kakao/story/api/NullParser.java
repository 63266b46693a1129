/*
 * Discards the response and always returns null, after logging a debug line.
 */
package com.kakao.story.api;

import com.kakao.story.log.Logger;

public final class NullParser extends ApiRequest {

    @Override
    public final Object parseResponse(Object response) {

        Logger.logDebugLine();
        return null;

    }

}
