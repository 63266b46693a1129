/*
 * Keeps the privacy checkbox enabled only while the agreement checkbox is checked, and disables it
 * when that box is cleared; disabling leaves its checked state as it was.
 */
package com.kakao.story.activity;

import android.widget.CompoundButton;

final class PolicyAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PolicyGuideActivity activity;

    PolicyAgreementCheckListener(PolicyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.privacyCheckBox.setEnabled(true);
        } else {
            activity.privacyCheckBox.setEnabled(false);
        }
    }
}
