/*
 * Handles the reply to the terms agreement request for PolicyGuideActivity. handleResult hides the
 * waiting dialog, posts TERMS_AGREEMENT_COMPLETE, finishes the screen and opens the main tab at
 * index 1. acceptResult hides the dialog and shows an alert whose callback, PolicyUncheckTask,
 * clears the privacy checkbox. Both return false.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class PolicyAgreeCallback extends ResultHandler {
    final PolicyGuideActivity activity;

    PolicyAgreeCallback(PolicyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int result, Object object) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        activity.notificationHelper.postEvent("TERMS_AGREEMENT_COMPLETE");

        activity.activity.finish();
        activity.startActivity(IntentFactory.getMainTabIntentWithIndex(activity.activity,
                1));
        return false;
    }

    @Override
    public final boolean acceptResult(int result, Object object) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // Passing this lets PolicyUncheckTask reach the activity through callback.activity.
        activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_greement_terms,
                new PolicyUncheckTask(this));
        return false;
    }
}
