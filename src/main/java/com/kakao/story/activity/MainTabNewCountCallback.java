/*
 * Result handler for the new-count request: handleResult casts the result to Counters and passes
 * it to MainTabActivity.onNewCountReceived, while acceptResult only logs; both return false.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Counters;

final class MainTabNewCountCallback extends ResultHandler {
    final MainTabActivity activity;

    MainTabNewCountCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        Logger.logDebugLine();
        // Casting null succeeds, so a null result reaches onNewCountReceived as null counters.
        Counters counters = (Counters) data;
        MainTabActivity.onNewCountReceived(activity, counters);
        return false;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        Logger.logDebugLine();
        return false;
    }
}
