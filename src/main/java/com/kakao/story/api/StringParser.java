package com.kakao.story.api;

import com.kakao.story.log.Logger;

/**
 * Response parser that expects the response body as a String.
 */
public final class StringParser extends ApiRequest {

    @Override
    public final Object parseResponse(Object stringBuffer) {

        Logger.logDebugLine();
        // Throws ClassCastException if the response is not a String.
        String response = (String) stringBuffer;
        return response;

    }


}
