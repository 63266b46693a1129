/*
 * Result handler for loading more feeds: both paths hide the waiting dialog, footer and loading
 * animation, clear loadingMore and run any queued refresh, and acceptResult also shows an error
 * toast.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

final class FeedsMoreCallback extends ResultHandler {
    final FeedsActivity activity;

    FeedsMoreCallback(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int i, Object obj) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        activity.footerLayout.setVisibility(View.INVISIBLE);
        activity.loadingImage.clearAnimation();
        activity.loadingMore = false;
        // A null result stops paging: if any footer is attached, the footer layout's parent view
        // is removed from the list, and articles stay as they were.
        if (obj == null) {
            if (activity.listView.getFooterViewsCount() > 0) {
                activity.listView.removeFooterView((View) activity.footerLayout.getParent());
            }
            activity.runPendingRefresh();
        } else {
            // The result replaces articles rather than adding to them, so it has to hold every
            // article the list should show.
            activity.articles = (ArrayList) obj;
            activity.refreshList();
            activity.runPendingRefresh();
        }
        return true;
    }

    @Override
    public final boolean acceptResult(int i, Object obj) {
        Logger.logDebugLine();
        activity.runPendingRefresh();
        activity.loadingMore = false;
        activity.footerLayout.setVisibility(View.INVISIBLE);
        activity.loadingImage.clearAnimation();
        activity.dialogHelper.hideWaiting();
        DialogHelper.showToast(activity.getString(R.string.error_message_for_fail_to_get_feeds));
        return false;
    }
}
