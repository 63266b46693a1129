/*
 * Records the outcome of an image upload on WriteArticleActivity with two flags: uploadCompleted
 * is set on both paths, and uploadSuccess tells them apart. handleResult also stores the returned
 * string in extraInfo.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class UploadImageCallback extends ResultHandler
{

    UploadImageCallback(WriteArticleActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        // The result is cast to String and kept as extraInfo; acceptResult leaves any earlier
        // value in place.
        activity.extraInfo = (String)data;
        (new StringBuilder("++ mediaPath : ")).append(activity.extraInfo);
        Logger.logDebugLine();
        activity.uploadCompleted = true;
        activity.uploadSuccess = true;
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        (new StringBuilder("++ uploadImageData::onDidError( ")).append(resultCode).append(" )");
        Logger.logDebugLine();
        activity.uploadCompleted = true;
        activity.uploadSuccess = false;
        return false;
    }

    final WriteArticleActivity activity;
}
