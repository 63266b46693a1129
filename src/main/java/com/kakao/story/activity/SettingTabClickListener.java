/*
 * Click listener for the settings tab, index 3: a tap while already on it dispatches
 * SETTING_SCROLL_TO_TOP, a visible settings badge is hidden, and the tab is then selected.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.filter.NotificationCenter;

final class SettingTabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    SettingTabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.currentIndex == 3) {
            NotificationCenter.getInstance().dispatchEvent("SETTING_SCROLL_TO_TOP", Integer.valueOf(activity.currentIndex));
        }
        // Unlike the friends badge, hiding this badge triggers nothing else.
        if (activity.settingBadge.getVisibility() == View.VISIBLE) {
            activity.settingBadge.setVisibility(View.GONE);
        }
        activity.currentIndex = 3;
        activity.selectCurrentTab();
    }
}
