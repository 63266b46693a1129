/*
 * Drives a four-state header: TAP_TO_REFRESH at rest, PULL_TO_REFRESH while it is partly dragged
 * into view, RELEASE_TO_REFRESH once pulled far enough, and REFRESHING after release until
 * finishRefresh. The list registers itself as its own scroll listener, updates the header's text,
 * arrow and spinner from scroll position and touch release, and forwards each scroll callback to
 * any listener the caller set. The header appears only after addHeader, and scrollPastHeader keeps
 * it hidden by selecting the row below it.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;

/**
 * ListView with a pull-down header: pulling it far enough and letting go fires the refresh
 * listener, and resting on the last item fires the load-more listener.
 */
public class PullDownRefreshList extends ListView implements AbsListView.OnScrollListener {

    private final static int TAP_TO_REFRESH = 1;
    private final static int PULL_TO_REFRESH = 2;
    private final static int RELEASE_TO_REFRESH = 3;
    final static int REFRESHING = 4;

    /**
     * Current header state, one of the four constants above; starts at TAP_TO_REFRESH.
     */
    int headerState;
    private int scrollState;
    /**
     * Caller's scroll listener; the list keeps the real listener slot for itself and forwards to
     * this one.
     */
    private AbsListView.OnScrollListener scrollListener;

    /**
     * Set when a fling reaches the top so later fling callbacks keep skipping the header; cleared
     * on the next touch or when scrolling goes idle.
     */
    private boolean keepHeaderHidden;

    private ImageView arrowImage;
    private ImageView progressImage = null;
    private ImageView progressBackground = null;

    private LayoutInflater inflater;

    private TextView pullText;
    private TextView updatedAtText;

    private RotateAnimation flipUp;
    private RotateAnimation flipDown;
    private Animation loadAnimation = null;
    private RelativeLayout headerView;

    /**
     * Measured header height, taken in addHeader; the pull thresholds compare the header's bottom
     * with it.
     */
    private int headerHeight;
    private boolean headerAdded = false;
    /**
     * Original top padding, restored when the header returns to rest or starts refreshing.
     */
    private int headerPaddingTop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public PullDownRefreshList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public PullDownRefreshList(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    private void initViews(final Context context) {
        // Called by both constructors, so the animations and header views below are set up before
        // any other method runs.
        this.loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_animation);

        // flipUp turns the arrow from 0 to 180 degrees and flipDown from -180 back to 0, each in
        // 250 ms about its centre; fillAfter keeps the final angle after each ends.
        this.flipUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipUp.setInterpolator(new LinearInterpolator());
        this.flipUp.setDuration(250);
        this.flipUp.setFillAfter(true);
        this.flipDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipDown.setInterpolator(new LinearInterpolator());
        this.flipDown.setDuration(250);
        this.flipDown.setFillAfter(true);

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerView = (RelativeLayout) this.inflater.inflate(R.layout.view_pull_down_list, this, false);
        this.pullText = (TextView) this.headerView.findViewById(R.id.pull_to_refresh_text);
        this.arrowImage = (ImageView) this.headerView.findViewById(R.id.pull_to_refresh_image);
        this.progressImage = (ImageView) this.headerView.findViewById(R.id.ID_IV_LOAD_ANIMATION);
        this.progressBackground = (ImageView) this.headerView.findViewById(R.id.ID_IV_LOAD_ANIMATION_BG);
        this.updatedAtText = (TextView) this.headerView.findViewById(R.id.pull_to_refresh_updated_at);

        this.arrowImage.setMinimumHeight(50);

        this.headerView.setOnClickListener(new RefreshClickListener(this));

        this.headerPaddingTop = this.headerView.getPaddingTop();

        this.headerState = TAP_TO_REFRESH;

        // Calls super because this class's setOnScrollListener only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    private void resetHeaderPadding() {
        this.headerView.setPadding(this.headerView.getPaddingLeft(), this.headerPaddingTop, this.headerView.getPaddingRight(),
                this.headerView.getPaddingBottom());
    }

    private void resetHeader() {
        // Already at rest means nothing is changed, so repeated calls while scrolling leave the
        // header as it is.
        if (this.headerState != PullDownRefreshList.TAP_TO_REFRESH) {
            this.headerState = PullDownRefreshList.TAP_TO_REFRESH;
            this.resetHeaderPadding();

            this.pullText.setText(R.string.pull_to_refresh_tap_label);
            this.arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
            this.arrowImage.clearAnimation();
            this.arrowImage.setVisibility(View.GONE);
            this.progressBackground.setVisibility(View.GONE);
            this.progressImage.setVisibility(View.GONE);
            this.progressImage.clearAnimation();
        }
    }

    public final void addHeader() {
        // Adds the header once, checked by both the header count and headerAdded, and measures it
        // right away so headerHeight is known before the first layout; a positive height from the
        // layout params is used exactly, otherwise the height is unconstrained.
        if (this.getHeaderViewsCount() == 0 && !this.headerAdded) {
            this.addHeaderView(this.headerView);
            final View child = this.headerView;
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p == null) {
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
            final int lpHeight = p.height;
            int childHeightSpec;
            if (lpHeight > 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            this.headerHeight = this.headerView.getMeasuredHeight();
            this.headerAdded = true;
            this.invalidateViews();
        }
    }

    public final void setLoadMoreListener(final OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public final void setRefreshListener(final OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public final void setUpdatedAt(final CharSequence updatedAt) {
        // Null hides the updated-at line; any other text shows it.
        if (updatedAt != null) {
            updatedAtText.setVisibility(View.VISIBLE);
            updatedAtText.setText(updatedAt);
        } else {
            updatedAtText.setVisibility(View.GONE);
        }
    }

    public final void removeHeader() {
        if (this.getHeaderViewsCount() > 0) {
            this.removeHeaderView(this.headerView);
            this.headerAdded = false;
            this.invalidateViews();
        }
    }

    public final void scrollPastHeader() {
        if (this.getHeaderViewsCount() > 0) {
            // Row 1 is the first data row, so selecting it leaves the header just above the
            // visible area; with no header, row 0 is selected.
            this.setSelection(1);
        } else {
            this.setSelection(0);
        }
    }

    public final void startRefreshing() {
        // Shows the spinning progress in place of the arrow; notifying the refresh listener is a
        // separate call, as onTouchEvent makes it.
        this.resetHeaderPadding();
        this.arrowImage.setVisibility(View.GONE);
        this.arrowImage.setImageDrawable(null);
        this.progressBackground.setVisibility(View.VISIBLE);
        this.progressImage.setVisibility(View.VISIBLE);
        this.progressImage.startAnimation(this.loadAnimation);
        this.pullText.setText(R.string.pull_to_refresh_refreshing_label);

        this.headerState = PullDownRefreshList.REFRESHING;
    }

    public final void notifyRefresh() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    public final void finishRefresh() {
        this.resetHeader();

        // A bottom above 0 means the header still shows on screen, so the list is redrawn and
        // scrolled past it.
        if (this.headerView.getBottom() > 0) {
            this.invalidateViews();
            this.scrollPastHeader();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hides the header as soon as the list is attached.
        this.scrollPastHeader();
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisiblePosition, final int visibleItemCount, final int totalItemCount) {
        // Pull state changes only during a finger drag, not a fling, and never while refreshing.
        if (this.scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && this.headerState != PullDownRefreshList.REFRESHING) {
            if (firstVisiblePosition == 0) {
                this.arrowImage.setVisibility(View.VISIBLE);
                // Pulled far enough means the header's bottom is at least 20 past its full height
                // (e.g. height 60, bottom 80) or its top has reached the list top; entering this
                // state flips the arrow up once.
                if ((this.headerView.getBottom() >= this.headerHeight + 20 || this.headerView.getTop() >= 0) && this.headerState != PullDownRefreshList.RELEASE_TO_REFRESH) {
                    this.pullText.setText(R.string.pull_to_refresh_release_label);
                    this.arrowImage.clearAnimation();
                    this.arrowImage.startAnimation(this.flipUp);
                    this.headerState = PullDownRefreshList.RELEASE_TO_REFRESH;
                } else if (this.headerView.getBottom() < this.headerHeight + 20 && this.headerView.getTop() < 0
                        && this.headerState != PullDownRefreshList.PULL_TO_REFRESH) {
                    // Falling back below the threshold shows the pull text; the arrow flips down
                    // only when coming from RELEASE_TO_REFRESH, not from rest.
                    this.pullText.setText(R.string.pull_to_refresh_pull_label);
                    if (this.headerState != PullDownRefreshList.TAP_TO_REFRESH) {
                        this.arrowImage.clearAnimation();
                        this.arrowImage.startAnimation(this.flipDown);
                    }
                    this.headerState = PullDownRefreshList.PULL_TO_REFRESH;
                }

            } else {
                // Once the header leaves the top position the pull is dropped.
                this.arrowImage.setVisibility(View.GONE);
                this.resetHeader();
            }
        } else if (this.scrollState == OnScrollListener.SCROLL_STATE_FLING && firstVisiblePosition == 0
                && this.headerState != PullDownRefreshList.REFRESHING) {
            // A fling reaching the top skips the header instead of showing it, and
            // keepHeaderHidden makes later fling callbacks skip it too, wherever the first visible
            // row is.
            this.scrollPastHeader();
            this.keepHeaderHidden = true;
        } else if (this.keepHeaderHidden && this.scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            this.scrollPastHeader();
        }

        // The caller's listener runs after the list's own handling on each callback.
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisiblePosition, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

        this.scrollState = scrollState;

        if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Going idle ends the fling that set keepHeaderHidden.
            this.keepHeaderHidden = false;
            // Load-more fires when idle at the last row as counted by getCount, headers included,
            // and only while a header is attached.
            if (view.getLastVisiblePosition() == this.getCount() - 1 && this.getHeaderViewsCount() > 0 && this.loadMoreListener != null) {
                this.loadMoreListener.onLoadMore();
            }
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Any touch cancels the header-skipping started by an earlier fling.
        this.keepHeaderHidden = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            if (!this.isVerticalScrollBarEnabled()) {
                this.setVerticalScrollBarEnabled(true);
            }
            // On release at the top: from RELEASE_TO_REFRESH with the header fully shown (bottom
            // at least headerHeight, without the 20 margin used while dragging, or top at the list
            // top) refresh starts and the listener is told; otherwise a header short of full
            // height or with its top at or above the list top is reset and hidden.
            if (this.getFirstVisiblePosition() == 0 && this.headerState != PullDownRefreshList.REFRESHING) {
                if ((this.headerView.getBottom() >= this.headerHeight || this.headerView.getTop() >= 0)
                        && this.headerState == PullDownRefreshList.RELEASE_TO_REFRESH) {
                    this.headerState = PullDownRefreshList.REFRESHING;
                    this.startRefreshing();
                    this.notifyRefresh();
                } else if (this.headerView.getBottom() < this.headerHeight || this.headerView.getTop() <= 0) {
                    this.resetHeader();
                    this.scrollPastHeader();
                }
            }
            break;
        }

        // The list's own scrolling runs after this handling for every event.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);

        // Each new adapter starts with the header scrolled out of view.
        this.scrollPastHeader();
    }

    @Override
    public void setOnScrollListener(final AbsListView.OnScrollListener scrollListener) {
        // Stores the listener instead of registering it, so the list stays the registered listener
        // and forwards to it.
        this.scrollListener = scrollListener;
    }

    @Override
    public void smoothScrollToPosition(final int position) {
        // Jumps straight to the row via setSelection, adding one for the header so position counts
        // data rows only; e.g. position 0 selects list row 1.
        if (this.getHeaderViewsCount() > 0) {
            super.setSelection(position + 1);
        } else {
            super.setSelection(position);
        }
    }
}
