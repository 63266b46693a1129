/*
 * Reacts only when the privacy checkbox becomes checked. Outside initial setting it sends the
 * policy agreement request; during initial setting it opens the edit-profile-name screen instead.
 * Clearing the box takes no action.
 */
package com.kakao.story.activity;

import android.widget.CompoundButton;

import com.kakao.story.filter.IntentFactory;

final class PolicyPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PolicyGuideActivity activity;

    PolicyPrivacyCheckListener(PolicyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!activity.isInitialSetting)
                PolicyGuideActivity.requestPolicyAgree(activity);
            else {
                activity.startActivity(IntentFactory.getEditProfileNameIntent(activity.activity));
            }
        }
    }
}
