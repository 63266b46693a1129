package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.log.Logger;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.model.ModelParser;

/**
 * Same parsing as CommentWriteParser: the response String becomes one post through
 * ModelParser.parsePost.
 */
public final class LikeActivityParser extends ApiRequest {
    /**
     * Nothing is stored in DataHolder here; the caller gets parsePost's result as it comes back.
     */
    @Override
    public final Object parseResponse(Object responseText) throws JSONException {
        Logger.logDebugLine();
        return ModelParser.parsePost(new SafeJSONObject((String) responseText));
    }
}
