/*
 * Shows the story feed as a pull-to-refresh list. It fills the list first from the feeds cached in
 * userInfoManager, then from networkManager requests made at setup, on the refresh menu item, and
 * on resume when the ready flag is set. The response and notification objects are all constructed
 * with this activity; loadMore, updateArticle, runPendingRefresh and finishRefresh have no caller
 * in this class. The methods share the articles list, which the adapter displays and click
 * positions index into, along with the loadingMore and pendingRefresh flags. Paging asks for posts
 * after the last shown post id, and updateEndState switches between the end marker and the
 * load-more listener.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.adapter.FeedListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.listener.OnViewIntListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;
import com.kakao.story.widget.PullDownRefreshList;
import com.kakao.story.widget.OnLoadMoreListener;

import java.util.ArrayList;

public class FeedsActivity extends TabMenuActivity implements OnViewIntListener {
    private ImageView endImage = null;
    /**
     * Raw list of Feed objects shared with the adapter and null until feeds exist. Click positions
     * and loadMore index into it, so adapter rows and list entries must stay in the same order.
     */
    ArrayList articles = null;
    PullDownRefreshList listView = null;
    RelativeLayout footerLayout = null;
    FeedListAdapter adapter = null;
    ImageView emptyImage = null;
    ImageView loadingImage = null;
    /**
     * Read and cleared only in runPendingRefresh; this class never sets it to true.
     */
    boolean pendingRefresh = false;
    /**
     * Blocks a second page request while one is running: loadMore sets it true and this class
     * never clears it, so while it stays true loadMore requests nothing.
     */
    boolean loadingMore = false;
    Animation rotateAnimation = null;
    /**
     * eventHandler is shared by five notification names and articleDataHandler serves one; both
     * are registered in onCreate.
     */
    public Handler eventHandler = new FeedsMarkReadyHandler(this);
    public Handler articleDataHandler = new FeedsHandler(this);
    public OnLoadMoreListener scrollListener = new FeedsLoadMoreListener(this);
    /**
     * feedsListener receives the full reloads started by refreshFeeds, and moreFeedsListener
     * receives the pages started by loadMore.
     */
    private ResultHandler feedsListener = new FeedsLoadCallback(this);
    ResultHandler moreFeedsListener = new FeedsMoreCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news);
        initViews();
        // Registration comes after initViews, so every view already exists when a notification
        // handler runs.
        notificationHelper.addListener("DELETED_ARTICLE", this, this.eventHandler);
        notificationHelper.addListener("ADDED_FRIEND", this, this.eventHandler);
        notificationHelper.addListener("DELETED_FRIEND", this, this.eventHandler);
        notificationHelper.addListener("EDIT_PROFILE_IMG_CHANGED", this, this.eventHandler);
        notificationHelper.addListener("PROFILE_NAME_CHANGED", this, this.eventHandler);
        notificationHelper.addListener("ARTICLE_DATA_CHANDED", this, this.articleDataHandler);
        // These four handlers are created inline and not kept; onDestroy removes by event name and
        // activity, so the names there must match these strings exactly, spelling included.
        notificationHelper.addListener("REFRESH_PAGE", this, new FeedsReloadHandler(this));
        notificationHelper.addListener("SUMIT_NEW_ARTICLE", this, new FeedsUpdateHandler(this));
        notificationHelper.addListener("FEED_TAB_SELECTED", this, new FeedsRefreshHandler(this));
        notificationHelper.addListener("LOGIN_APPLICATION", this, new FeedsLayoutHandler(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.refresh_window:
                refreshFeeds();
                break;
            default:
                ret = false;
                break;
        }
        return ret;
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
        // Removes the same ten names registered in onCreate, in a different order.
        notificationHelper.removeListener("SUMIT_NEW_ARTICLE", this);
        notificationHelper.removeListener("DELETED_ARTICLE", this);
        notificationHelper.removeListener("EDIT_PROFILE_IMG_CHANGED", this);
        notificationHelper.removeListener("ADDED_FRIEND", this);
        notificationHelper.removeListener("DELETED_FRIEND", this);
        notificationHelper.removeListener("LOGIN_APPLICATION", this);
        notificationHelper.removeListener("FEED_TAB_SELECTED", this);
        notificationHelper.removeListener("PROFILE_NAME_CHANGED", this);
        notificationHelper.removeListener("ARTICLE_DATA_CHANDED", this);
        notificationHelper.removeListener("REFRESH_PAGE", this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateArticle sets the ready flag when it cannot patch the list; the next resume then
        // reloads the whole feed once and clears the flag.
        if (isReady()) {
            refreshFeeds();
            setReady(false);
        }
    }

    /**
     * A page counts as full only with at least six articles: null, empty or five articles give
     * false, and six or more give true. Only a full page gets the pull header and the load-more
     * listener.
     */
    private boolean hasFullPage() {
        return (this.articles == null || this.articles.size() <= 0 || this.articles.size() < 6) ? false : true;
    }

    /**
     * Stores the tapped Feed in userInfoManager, then starts the single-article screen with its
     * post id and author user id. Any exception, such as an out-of-range index or a null actor, is
     * logged and the tap is dropped.
     */
    private void openArticle(int index) {
        Logger.logDebugLine();
        try {
            Feed item = (Feed) this.articles.get(index);
            String postId = item.getPostId();
            String nickName = item.getActor().getDisplayName();
            int userId = item.getActor().getUserId();
            String str = "++ articleId : " + postId;
            Logger.logDebugLine();
            String str2 = "++ userName : " + nickName;
            Logger.logDebugLine();
            String str3 = "++ userId : " + userId;
            Logger.logDebugLine();
            // Stored before startActivity, so the feed is already in userInfoManager when the
            // detail intent is sent.
            this.userInfoManager.setFeed(item);
            startActivity(IntentFactory.getSingleArticleDetailIntent(this, postId, userId));
        } catch (Exception e) {
            Logger.logWarnError(e);
        }
    }

    // Copies the like and comment counts of a changed article into the matching list entry
    final void updateArticle(Feed feed) {
        Logger.logDebugLine();
        // With nothing to patch, the ready flag is set instead, so the next onResume reloads the
        // whole feed.
        if (feed == null || this.articles == null || this.adapter == null) {
            setReady(true);
            return;
        }
        for (Object obj : this.articles) {
            Feed article = (Feed) obj;
            // Matches by post id; only the first match is updated and redrawn. With no match
            // nothing changes and the ready flag stays as it was.
            if (article.getPostId().equals(feed.getPostId())) {
                int likeCount = feed.getLikeCount();
                int commentCount = feed.getCommentCount();
                String str = "++ likeCount : " + likeCount;
                Logger.logDebugLine();
                String str2 = "++ commentCount : " + commentCount;
                Logger.logDebugLine();
                article.setLikeCount(likeCount);
                article.setCommentCount(commentCount);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * listView is null until initViews runs; a call before that does nothing.
     */
    final void finishRefresh() {
        if (this.listView != null) {
            this.listView.finishRefresh();
        }
    }

    // Requests the articles following the last one shown
    final void loadMore() {
        Logger.logDebugLine();
        // Does nothing when the list is null or empty, or while a page request is running.
        if (this.articles != null && !this.loadingMore && this.articles.size() > 0) {
            // The paging key is the post id of the last article; for example, with 20 articles it
            // is the one at index 19.
            String lastArticleId = ((Feed) this.articles.get(this.articles.size() - 1)).getPostId();
            String str = "++ lastArticleId : " + lastArticleId;
            Logger.logDebugLine();
            // With an empty key no request is made, so the footer and spinner are hidden instead
            // and loadingMore stays false.
            if (!StringUtils.isEmpty(lastArticleId)) {
                this.loadingMore = true;
                // The footer and spinning image are shown before the request goes out.
                this.footerLayout.setVisibility(View.VISIBLE);
                this.loadingImage.startAnimation(this.rotateAnimation);
                this.networkManager.requestFeedsSince(this.moreFeedsListener, lastArticleId);
            } else {
                this.footerLayout.setVisibility(View.INVISIBLE);
                this.loadingImage.clearAnimation();
            }
        }
    }

    final void runPendingRefresh() {
        if (this.pendingRefresh) {
            // Only a refresh that the user pulled for puts the header back, once: the flag is
            // cleared first.
            this.pendingRefresh = false;
            this.listView.finishRefresh();
        }
    }

    /**
     * The first call, with no adapter yet, sets the header and end state and builds the adapter;
     * later calls only swap in the current list and redraw.
     */
    final void refreshList() {
        Logger.logDebugLine();
        if (this.adapter == null) {
            // A full page adds the pull header with its refresh listener and turns paging on. A
            // short page removes the header and shows the end marker only if a footer exists; from
            // initViews the footer is added afterwards, so that step is skipped there.
            if (hasFullPage()) {
                this.listView.addHeader();
                this.listView.setRefreshListener(new FeedsRefreshListener(this));
                updateEndState(false);
            } else {
                this.listView.removeHeader();
                if (this.listView.getFooterViewsCount() > 0) {
                    updateEndState(true);
                }
            }
            // Passing this as the third argument lets onItemEvent receive the adapter's row
            // clicks.
            this.adapter = new FeedListAdapter(this, this.articles, this);
            this.listView.setAdapter(this.adapter);
            return;
        }
        // Later refreshes mark the end only on a short page; a full page keeps the state
        // refreshFeeds reset, so paging stays on.
        if (!hasFullPage()) {
            updateEndState(true);
        }
        this.adapter.setItems(this.articles);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Paging is switched back on before each full request, so a list that had reached its end can
     * page again.
     */
    final void refreshFeeds() {
        Logger.logDebugLine();
        updateEndState(false);
        this.networkManager.requestFeeds(this.feedsListener);
    }

    /**
     * true shows the end marker and leaves the list with no load-more listener; false hides the
     * marker and reattaches scrollListener.
     */
    final void updateEndState(boolean value) {
        Logger.logDebugLine();
        String str = "++ isEnd : " + value;
        Logger.logDebugLine();
        if (value) {
            this.endImage.setVisibility(View.VISIBLE);
            this.listView.setLoadMoreListener(null);
            return;
        }
        this.endImage.setVisibility(View.INVISIBLE);
        this.listView.setLoadMoreListener(this.scrollListener);
    }

    /**
     * Order matters: endImage and listView are assigned before refreshList and refreshFeeds, which
     * both reach updateEndState and use them.
     */
    final void initViews() {
        Logger.logDebugLine();
        View emptyView = getLayoutInflater().inflate(R.layout.view_feed_empty_item, null);
        this.emptyImage = (ImageView) emptyView.findViewById(R.id.empty);
        this.emptyImage.setVisibility(View.GONE);
        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_animation);
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_progress, null);
        this.footerLayout = (RelativeLayout) view.findViewById(R.id.ID_UPDATE_PARENT);
        this.endImage = (ImageView) view.findViewById(R.id.ID_IV_NOT_ADD_MORE);
        this.loadingImage = (ImageView) view.findViewById(R.id.ID_IV_LOAD_ANIMATION);
        this.listView = (PullDownRefreshList) findViewById(R.id.ID_LV_FEEDS_LIST);
        this.listView.setDivider(null);
        // Cached feeds, if any, are shown at once; otherwise a waiting dialog appears.
        // refreshFeeds below runs in both cases.
        this.articles = (ArrayList) this.userInfoManager.getFeeds();
        if (this.articles != null) {
            refreshList();
        } else {
            this.dialogHelper.showWaitingWithMessage(R.string.message_for_load);
        }
        // The empty view, inflated with no parent, is added next to the list in the list's parent
        // so that setEmptyView can show it when the adapter has no rows.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) this.listView.getParent()).addView(emptyView, params);
        this.listView.setEmptyView(emptyView);
        refreshFeeds();
        // The footer starts hidden with no spinner; loadMore is what shows it.
        this.footerLayout.setVisibility(View.INVISIBLE);
        this.loadingImage.clearAnimation();
        this.listView.addFooterView(view);
        // GONE replaces the INVISIBLE that refreshFeeds just set, so the end marker takes no space
        // until updateEndState(true) makes it VISIBLE.
        this.endImage.setVisibility(View.GONE);
        view.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // No ids are handled here; every click goes on to the superclass.
        switch (v.getId()) {
        }
        super.onClick(v);
    }

    @Override
    public final void onItemEvent(View v, int position) {
        Logger.logDebugLine();
        String str = "++ index : " + position;
        Logger.logDebugLine();
        // Dispatches by view id. The contents or the image opens the article, the profile picture
        // opens the author's profile, and the user row does either depending on verb type. Any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.ID_LI_USER:
                Feed clickedFeed = (Feed) this.articles.get(position);
                // A null entry ends handling with no navigation.
                if (clickedFeed == null) {
                    return;
                }
                // Verb type 3 opens the article; any other type breaks out to the profile code
                // below the switch.
                if (clickedFeed.getVerbType() != 3) {
                    break;
                } else {
                    openArticle(position);
                    return;
                }
            default:
                return;
            case R.id.ID_IV_PROFILE:
                Logger.logDebugLine();
                break;
            case R.id.ID_TV_CONTENTS:
            case R.id.ID_IV_ARTICLE_IMAGE:
                openArticle(position);
                return;
        }
        Feed feed = (Feed) this.articles.get(position);
        // Opens the author's profile by user id, using the StoryId account type code as the id
        // type.
        Intent intent = IntentFactory.getProfileIntentWithIdType(this, feed.getActor().getUserId(), AccountType.StoryId.getCode());
        startActivity(intent);
    }
}
