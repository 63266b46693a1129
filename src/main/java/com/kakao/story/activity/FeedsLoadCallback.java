/*
 * Result handler for a feeds load. handleResult stamps the pull-to-refresh header with the current
 * time, hides the waiting dialog, footer and loading animation, stores the result as the
 * activity's articles and redraws the list, ends the pull refresh and runs any queued refresh.
 * acceptResult clears the same loading UI, marks the activity ready and shows an error alert whose
 * callback shows the reload guide. Both paths leave the empty image visible.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.widget.PullDownRefreshList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class FeedsLoadCallback extends ResultHandler {
    final FeedsActivity activity;

    FeedsLoadCallback(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int i, Object obj) {
        Logger.logDebugLine();
        activity.emptyImage.setVisibility(View.VISIBLE);
        PullDownRefreshList pullDownRefreshList = activity.listView;
        String string = activity.getString(R.string.pull_to_refresh_update_at);
        Object[] objArr = new Object[1];
        long currentTimeMillis = System.currentTimeMillis();
        // The pattern gives a two-digit year, month and day, then the AM/PM marker and a 12-hour
        // time with no leading zero on the hour, in the default locale.
        String format = new SimpleDateFormat("yy.MM.dd a h:mm").format(new Date(currentTimeMillis));
        String stringBuilder = "++ ret : " + format;
        Logger.logDebugLine();
        objArr[0] = format;
        // The string resource is a format with one placeholder, which receives that timestamp.
        pullDownRefreshList.setUpdatedAt(String.format(string, objArr));
        activity.dialogHelper.hideWaiting();
        activity.footerLayout.setVisibility(View.INVISIBLE);
        activity.loadingImage.clearAnimation();
        // The result replaces articles whole; a null result leaves articles null when refreshList
        // runs.
        activity.articles = (ArrayList) obj;
        activity.refreshList();
        activity.finishRefresh();
        // A queued refresh runs only after the list and the pull state are settled.
        activity.runPendingRefresh();
        return true;
    }

    @Override
    public final boolean acceptResult(int i, Object obj) {
        Logger.logDebugLine();
        activity.emptyImage.setVisibility(View.VISIBLE);
        activity.runPendingRefresh();
        activity.setReady(true);
        activity.footerLayout.setVisibility(View.INVISIBLE);
        activity.loadingImage.clearAnimation();
        activity.dialogHelper.hideWaiting();
        // The alert's callback is a FeedsReloadGuideRunnable, which shows the reload toast when
        // the alert calls it.
        activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_fail_to_get_feeds, new FeedsReloadGuideRunnable(this));
        return false;
    }
}
