/*
 * Returns the response object unchanged, with no cast or parsing, after logging a debug line.
 */
package com.kakao.story.api;

import com.kakao.story.log.Logger;

public final class PassThroughParser extends ApiRequest {

    @Override
    public final Object parseResponse(Object responseText) {

        Logger.logDebugLine();
        return responseText;

    }
}
