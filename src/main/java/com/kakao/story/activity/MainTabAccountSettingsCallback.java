/*
 * Logs a debug line in each of its two result methods and returns false from both, so neither path
 * changes any view or activity state.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class MainTabAccountSettingsCallback extends ResultHandler {
    final MainTabActivity activity;

    MainTabAccountSettingsCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        Logger.logDebugLine();
        return false;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        Logger.logDebugLine();
        return false;
    }
}
