package com.kakao.story.activity;

final class PolicyUncheckTask implements Runnable {
    final PolicyAgreeCallback callback;

    PolicyUncheckTask(PolicyAgreeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Unchecking does not trigger PolicyPrivacyCheckListener, which acts only on checked.
        callback.activity.privacyCheckBox.setChecked(false);
    }
}
