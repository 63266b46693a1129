/*
 * Casts the response to String and returns it, so a non-String response fails here with
 * ClassCastException.
 */
package com.kakao.story.api;

import com.kakao.story.log.Logger;

public final class StringParser extends ApiRequest {

    @Override
    public final Object parseResponse(Object responseText) {

        Logger.logDebugLine();
        String response = (String) responseText;
        return response;

    }


}
