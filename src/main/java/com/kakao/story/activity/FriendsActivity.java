/*
 * Hosts three tab buttons whose content comes from FriendsListManager, RecommendedFriendsManager
 * and RequestedFriendsManager. The static tabIndex picks the tab. updateTabs runs on every resume
 * and on each tab change; it restyles the buttons, empties contentLayout and asks the matching
 * manager to load, and getContentLayout exposes that layout. Because tabIndex is static, other
 * code can choose the tab through selectRequestedTab or selectFriendsTab before this activity
 * resumes. The first tab label shows the FriendCounter count at creation and any later
 * setFriendCount value.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;

public class FriendsActivity extends TabMenuActivity {
    /**
     * Static, so the chosen tab is shared by all instances and outlasts any one activity. The
     * values 0, 1 and 2 select the first, second and third tab; any other value leaves the tab
     * styles as they were and loads nothing.
     */
    static int tabIndex = 0;
    /**
     * Each manager is built with this activity during field setup, before onCreate has found any
     * views.
     */
    FriendsListManager friendListTab = new FriendsListManager(this);
    RecommendedFriendsManager recommendedTab = new RecommendedFriendsManager(this);
    RequestedFriendsManager requestedTab = new RequestedFriendsManager(this);
    private TextView tabLabel1 = null;
    private TextView tabLabel2 = null;
    private TextView tabLabel3 = null;
    private ImageView emptyImage = null;
    private LinearLayout contentLayout = null;
    private RelativeLayout tabButton1 = null;
    private RelativeLayout tabButton2 = null;
    private RelativeLayout tabButton3 = null;

    /**
     * Takes effect on the next updateTabs, which onResume always runs.
     */
    public static void selectRequestedTab() {
        tabIndex = 2;
    }

    /**
     * Forgets the remembered tab, so the next updateTabs opens the friends tab.
     */
    static void selectFriendsTab() {
        tabIndex = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friends_list);
        Logger.logDebugLine();
        this.tabLabel1 = (TextView) findViewById(R.id.ID_TV_TEXT_01);
        this.tabLabel2 = (TextView) findViewById(R.id.ID_TV_TEXT_02);
        this.tabLabel3 = (TextView) findViewById(R.id.ID_TV_TEXT_03);
        this.tabButton1 = (RelativeLayout) findViewById(R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_01);
        this.tabButton2 = (RelativeLayout) findViewById(R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_02);
        this.tabButton3 = (RelativeLayout) findViewById(R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_03);
        this.contentLayout = (LinearLayout) findViewById(R.id.ID_LI_CONTENT);
        this.emptyImage = (ImageView) findViewById(R.id.ID_EMPTY_IMG);
        this.emptyImage.setVisibility(View.GONE);
        // The first label is set again below once the friend count is known.
        this.tabLabel1.setText(getString(R.string.text_for_friends));
        this.tabLabel2.setText(getString(R.string.tab_recommended));
        this.tabLabel3.setText(getString(R.string.tab_requested));
        this.tabButton1.setOnClickListener(this);
        this.tabButton2.setOnClickListener(this);
        this.tabButton3.setOnClickListener(this);
        // A count above zero is formatted into tab_friends_list, so 12 fills the label's
        // placeholder with 12; zero or less shows the plain friends text.
        int count = FriendCounter.getCount();
        String friendsLabel = count > 0 ? String.format(getString(R.string.tab_friends_list), Integer.valueOf(count)) : String.format(getString(R.string.text_for_friends));
        this.tabLabel1.setText(friendsLabel);
        // Both names are removed in onDestroy.
        notificationHelper.addListener("LOGIN_APPLICATION", this, new FriendsRefreshHandler(this));
        notificationHelper.addListener("FRIENDS_SCROLL_TO_TOP", this, new FriendsTabHandler(this));
    }

    final void updateTabs() {
        Logger.logDebugLine();
        // The previous tab's views are removed before the new tab loads, so two tabs never share
        // the content area.
        this.contentLayout.removeAllViews();
        Logger.logDebugLine();
        // The selected tab gets white text and its press background; the other two get the
        // unselected color and normal backgrounds.
        switch (tabIndex) {
            case 0:
                this.tabLabel1.setTextColor(getResources().getColor(R.color.white));
                this.tabLabel2.setTextColor(getResources().getColor(R.color.color_unselect_tab_text));
                this.tabLabel3.setTextColor(getResources().getColor(R.color.color_unselect_tab_text));
                this.tabButton1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_left_press));
                this.tabButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_middle_nor));
                this.tabButton3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_right_nor));
                break;
            case 1:
                this.tabLabel1.setTextColor(getResources().getColor(R.color.color_unselect_tab_text));
                this.tabLabel2.setTextColor(getResources().getColor(R.color.white));
                this.tabLabel3.setTextColor(getResources().getColor(R.color.color_unselect_tab_text));
                this.tabButton1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_left_nor));
                this.tabButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_middle_press));
                this.tabButton3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_right_nor));
                break;
            case 2:
                this.tabLabel1.setTextColor(getResources().getColor(R.color.color_unselect_tab_text));
                this.tabLabel2.setTextColor(getResources().getColor(R.color.color_unselect_tab_text));
                this.tabLabel3.setTextColor(getResources().getColor(R.color.white));
                this.tabButton1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_left_nor));
                this.tabButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_middle_nor));
                this.tabButton3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_friend_sm_right_press));
                break;
        }
        loadTabContent();
    }

    /**
     * The requested tab loads through reload, and the other two use loadFriends. Called by
     * updateTabs and by the refresh menu item.
     */
    private void loadTabContent() {
        Logger.logDebugLine();
        switch (tabIndex) {
            case 0:
                this.friendListTab.loadFriends();
                return;
            case 1:
                this.recommendedTab.loadFriends();
                return;
            case 2:
                this.requestedTab.reload();
                return;
            default:
                return;
        }
    }

    /**
     * tabLabel1 is null until onCreate runs, so earlier calls change nothing; the count rule is
     * the same as in onCreate.
     */
    public final void setFriendCount(int count) {
        Logger.logDebugLine();
        if (this.tabLabel1 != null) {
            String friendsLabel = count > 0 ? String.format(getString(R.string.tab_friends_list), Integer.valueOf(count)) : String.format(getString(R.string.text_for_friends));
            this.tabLabel1.setText(friendsLabel);
        }
    }

    public final void showAlert(int messageId) {
        this.dialogHelper.showSimpleAlert(messageId);
    }

    public final void showEmptyImage() {
        this.emptyImage.setVisibility(View.VISIBLE);
    }

    public final void hideEmptyImage() {
        this.emptyImage.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the friends and recommended managers are detached here; the requested manager gets
        // no such call.
        this.friendListTab.detachWidget();
        this.recommendedTab.detachWidget();
        notificationHelper.removeListener("LOGIN_APPLICATION", this);
        notificationHelper.removeListener("FRIENDS_SCROLL_TO_TOP", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both the friends and recommended managers hide the keyboard when the screen pauses.
        this.friendListTab.hideKeyboard();
        this.recommendedTab.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widgets are released on both managers before updateTabs, so every resume reloads the
        // current tab.
        this.friendListTab.releaseWidget();
        this.recommendedTab.releaseWidget();
        updateTabs();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logger.logDebugLine();
        super.onPrepareOptionsMenu(menu);
        // The friend-list menu is inflated only for the first tab, and true is returned for every
        // tab.
        if (tabIndex == 0) {
            getMenuInflater().inflate(R.menu.menu_friend_list, menu);
            return true;
        }
        return true;
    }

    public final LinearLayout getContentLayout() {
        return this.contentLayout;
    }

    public final void showRequestWaiting() {
        this.dialogHelper.showWaiting();
    }

    public final void showWaiting() {
        this.dialogHelper.showWaiting();
    }

    public final void hideWaiting() {
        this.dialogHelper.hideWaiting();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.refresh_window:
                // Refresh reloads only the current tab, without restyling it or clearing
                // contentLayout.
                loadTabContent();
                break;
            case R.id.edit_friend_list:
                startActivity(IntentFactory.getEditFriendsIntent(this));
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_01:
                Logger.logDebugLine();
                // Clicking the tab that is already selected does not reload it.
                if (tabIndex != 0) {
                    tabIndex = 0;
                    updateTabs();
                    break;
                }
                break;
            case R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_02:
                Logger.logDebugLine();
                if (tabIndex != 1) {
                    tabIndex = 1;
                    updateTabs();
                    break;
                }
                break;
            case R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_03:
                Logger.logDebugLine();
                if (tabIndex != 2) {
                    tabIndex = 2;
                    updateTabs();
                    break;
                }
                break;
        }
        // Every click, tab buttons included, then goes on to the superclass.
        super.onClick(v);
    }
}
