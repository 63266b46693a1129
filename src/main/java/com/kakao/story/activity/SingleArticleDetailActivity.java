/*
 * Shows one article with its comments and reactions in a list, and lets the user react with one of
 * five reaction types or remove a reaction, write and delete comments, copy text, switch the
 * article's visibility, page in more comments or reactions, and refresh, report or delete the
 * article. onCreate reads the ids from the intent, binds the views and raises the ready flag. The
 * next onResume builds the two faces of the flip button, shows any feed cached in userInfoManager
 * and always requests a fresh copy. Like, unlike, comment writing and comment deletion share one
 * ResultHandler whose reply handler is replaced just before each request, so the follow-up is
 * chosen by the handler set last. The static helpers take the activity as an argument and show
 * toasts or send the abuse report.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.adapter.ArticleDetailAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.listener.OnViewIntListener;
import com.kakao.story.listener.OnViewObjectListener;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.model.Comment;
import com.kakao.story.model.Feed;
import com.kakao.story.model.Reaction;
import com.kakao.story.widget.FlipAnimationImageView;

/**
 * 감정이입/코멘트 목록 화면
 * 
 */
public class SingleArticleDetailActivity extends BaseActivity implements TextWatcher, OnViewObjectListener, OnViewIntListener {

    /**
     * Reaction type strings passed to likeActivity by applyLike; showLikeToast compares against
     * the same literals.
     */
    private final String likeType       = "like";
    private final String goodType       = "good";
    private final String pleasureType   = "pleasure";
    private final String cheerupType    = "cheerup";
    private final String sadType        = "sad";

    /**
     * Stays -1 unless the intent has KEY_WRITER_ID; onPrepareOptionsMenu compares it with the
     * logged-in user id to offer delete or report.
     */
    private int writerId                        = -1;
    /**
     * An empty id means no article is known; reportAbuse and the report menu item send nothing in
     * that case.
     */
    String articleId                     = "";
    private boolean  alreadyLiked              = false;
    /**
     * Filled in onResume from the feed cached in userInfoManager; null means nothing can be shown
     * yet.
     */
    Feed articleDetail        = null;

    private TextView likeText               = null;
    private TextView goodText               = null;
    private TextView pleasureText           = null;
    private TextView sadText                = null;
    private TextView cheerupText            = null;
    private TextView deleteLikeText         = null;
    private ImageButton likeIconButton        = null;
    private Button sendButton               = null;
    EditText commentInput              = null;
    ListView  articleListView           = null;
    private LinearLayout likeBox                = null;
    private RelativeLayout navigationBar             = null;
    LinearLayout likeMoreLayout           = null;
    LinearLayout commentMoreLayout        = null;
    private View customToastView            = null;
    /**
     * Assigned only when the permission checkbox in a list row is tapped in onItemEvent;
     * showPermissionToast reads its checked state.
     */
    CheckBox permissionCheckBox       = null;

    /**
     * Swaps between the like icon and the profile image; every opening or closing of the like box
     * flips it once so its face matches the box.
     */
    private FlipAnimationImageView likeFlipButton           = null;
    /**
     * Created on the first showArticleDetail with a loaded article and set back to null in
     * onDestroy.
     */
    ArticleDetailAdapter articleAdapter            = null;
    private Animation hideLikeBoxAnimation       = null;
    /**
     * Shared by like, unlike, comment write and comment delete requests; whatever reply handler
     * was set last decides what happens with the result.
     */
    ResultHandler dataCallback                = null;

    public SingleArticleDetailActivity() {
        super();
        dataCallback                = new ArticleLoadCallback(this);
    }

    /**
     * Reuses the single toast view inflated in onCreate, swapping only its icon, so it must not be
     * called before onCreate.
     */
    private void showToast(final int iconResId, final int messageResId) {

        ImageView toastIcon = (ImageView) customToastView.findViewById(R.id.ID_IV_ICON);
        toastIcon.setImageResource(iconResId);

        DialogHelper.showCustomToast(customToastView, getString(messageResId));
    }

    // 감정표현 종류에 맞는 아이콘과 문구로 토스트를 보여줌
    static void showLikeToast(SingleArticleDetailActivity activity, String likeType) {
        // The like resources are the defaults, so "like" and any unmatched type both produce the
        // like toast; "sad", for example, ends with text_sad and icon_like_popup_04.
        int messageResId = R.string.text_like;
        int iconResId = R.drawable.icon_like_popup_01;
        if (!likeType.equals("like")) {
            if (likeType.equals("good")) {
                messageResId = R.string.text_good;
                iconResId = R.drawable.icon_like_popup_02;
            } else if (likeType.equals("pleasure")) {
                messageResId = R.string.text_pleasure;
                iconResId = R.drawable.icon_like_popup_03;
            } else if (likeType.equals("sad")) {
                messageResId = R.string.text_sad;
                iconResId = R.drawable.icon_like_popup_04;
            } else if (likeType.equals("cheerup")) {
                messageResId = R.string.text_cheerup;
                iconResId = R.drawable.icon_like_popup_05;
            }
        }
        activity.showToast(iconResId, messageResId);
    }

    /**
     * Closes the like box if it is open, hides the keyboard and shows the waiting dialog before
     * sending the reaction.
     */
    private void applyLike(final String likeType) {

        Logger.logDebugLine();

        // Flipping here returns the button to its closed face; without it the icon would be out of
        // step with the hidden box.
        if (likeBox.getVisibility() == View.VISIBLE) {
            likeFlipButton.flip();
            likeBox.setVisibility(View.GONE);
            hideLikeBox();
        }

        activityHelper.hideSoftKeyboard(commentInput);

        dialogHelper.showWaiting();
        // The reply handler is set before the request so the like's result is routed through
        // LikeReplyCallback carrying this reaction type.
        dataCallback.setReplyHandler(new LikeReplyCallback(this, likeType));
        networkManager.likeActivity(dataCallback, articleId, likeType);

    }

    /**
     * The request is made only when the article id is non-empty; its result goes to an
     * AbuseReportCallback wrapping an AbuseReportRunnable for this activity.
     */
    static void reportAbuse(SingleArticleDetailActivity activity) {
        Logger.logDebugLine();
        String articleLogMessage = "++ articleId : " + activity.articleId;
        Logger.logDebugLine();
        if (!StringUtils.isEmpty(activity.articleId)) {
            activity.dialogHelper.showWaiting();
            activity.networkManager.reportAbuse(new AbuseReportCallback(new AbuseReportRunnable(activity)), activity.articleId);
        }
    }

    /**
     * A field is overwritten only when its extra is present, so an intent without an extra keeps
     * the earlier writer or article id. If KEY_WRITER_ID is present but not an int, getIntExtra
     * returns 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent.hasExtra("KEY_WRITER_ID")) {
            writerId = intent.getIntExtra("KEY_WRITER_ID", 0);
        }
        if (intent.hasExtra("KEY_ARTICLE_ID")) {
            articleId = intent.getStringExtra("KEY_ARTICLE_ID");
        }

        String userLogMessage = "++ userId : " + writerId;
        Logger.logDebugLine();
        String articleLogMessage = "++ articleId : " + articleId;
        Logger.logDebugLine();
    }


    /**
     * The box is set GONE first and the exit animation then plays on it; clearing the delete label
     * stops any shake started when the box was opened.
     */
    private void hideLikeBox() {
        Logger.logDebugLine();
        likeBox.setVisibility(View.GONE);
        likeBox.startAnimation(hideLikeBoxAnimation);
        deleteLikeText.clearAnimation();
    }

    /**
     * Clears the shared callback's reply handler, then loads the article through a separate
     * ArticleLoadFinishCallback.
     */
    private void reloadArticle() {
        Logger.logDebugLine();
        dataCallback.setReplyHandler(null);
        networkManager.requestActivity(new ArticleLoadFinishCallback(this), articleId);
    }

    /**
     * Does nothing while articleDetail is null. The first call creates the adapter and attaches it
     * to the list; later calls swap in the new article and refresh the rows, so scroll state is
     * kept.
     */
    final void showArticleDetail() {
        Logger.logDebugLine();

        if (articleDetail != null) {
            if(articleAdapter == null){
                articleAdapter = new ArticleDetailAdapter(this, articleDetail, this);
                articleAdapter.setOnItemClickListener(this);
                articleListView.setAdapter(articleAdapter);
            }else{
                articleAdapter.setArticle(articleDetail);
                articleAdapter.notifyDataSetChanged();
            }

            // 감정표현 박스의 기본 설정을 보여줌.
            alreadyLiked = false;
            // articleDetail 로딩 후 감정표현 상태를 체크함.
            if(articleDetail != null && articleDetail.getLikes() != null){
                // alreadyLiked decides whether tapping the like icon offers the five reactions
                // (false) or the delete-like option (true).
                alreadyLiked = articleDetail.isLiked();
            }

            // The navigation bar is made visible only here, once an article has been shown.
            navigationBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A checked box means public and an unchecked one friends only, matching the "A"/"F" values
     * sent in onItemEvent.
     */
    static void showPermissionToast(SingleArticleDetailActivity activity) {
        if (!activity.permissionCheckBox.isChecked()) {
            activity.showToast(R.drawable.icon_end_private_friend, R.string.permission_friends2);
        } else {
            activity.showToast(R.drawable.icon_end_private_public, R.string.permission_public2);
        }
    }

    static void showAbuseReportToast(SingleArticleDetailActivity activity) {
        activity.showToast(R.drawable.icon_popup_report_spam, R.string.notify_confirm_abuse_report);
    }

    /**
     * Handles taps inside list rows, told apart by view id; the position is not used.
     */
    @Override
    public final void onItemEvent(View view, int position) {

        Logger.logDebugLine();

        switch(view.getId()){
            // The checked state maps to the value sent: checked gives "A", unchecked "F"; the same
            // value is handed to the callback.
            case R.id.ID_CB_PERMISSION:
                permissionCheckBox = (CheckBox) view;
                String permission = null;
                if ( permissionCheckBox.isChecked() ) {
                    permission = "A";
                } else {
                    permission = "F";
                }
                Logger.logDebugLine();

                dialogHelper.showWaiting();
                ArticlePermissionCallback permissionCallback = new ArticlePermissionCallback(this, permission);
                networkManager.updateArticlePermission(permissionCallback, articleId, permission);
                break;

            // The tapped view carries the "more" layout as its tag; it is shown while the request
            // runs and hidden again at once when there are no comments.
            case R.id.ID_RL_COMMENT_MORE:
                commentMoreLayout = (LinearLayout) view.getTag();
                commentMoreLayout.setVisibility(View.VISIBLE);

                Logger.logDebugLine();
                if (articleDetail.getComments() == null) {
                    commentMoreLayout.setVisibility(View.GONE);
                    break;
                }

                // Comments are paged from the id of the first comment in the list.
                Comment firstComment = articleDetail.getComments().get(0);
                long firstCommentId = firstComment.getCommentId();
                networkManager.requestComments(new CommentMoreCallback(this), articleId, firstCommentId);
                break;

            case R.id.ID_RL_LIKE_MORE:
                likeMoreLayout = (LinearLayout) view.getTag();
                likeMoreLayout.setVisibility(View.VISIBLE);

                Logger.logDebugLine();
                if (articleDetail.getLikes() == null) {
                    likeMoreLayout.setVisibility(View.GONE);
                    break;
                }

                // Reactions are paged from the id of the last one: with 20 reactions loaded, the
                // 20th reaction's id is sent.
                Reaction lastReaction = articleDetail.getLikes().get(articleDetail.getLikes().size() - 1);
                long lastReactionId = lastReaction.getReactionId();
                networkManager.requestLikes(new ArticleLikeMoreCallback(this), articleId, lastReactionId);
                break;
        }
    }

    /**
     * Here position selects the row action: 0 copies text, 1 deletes a comment. object is a String
     * for the article text and a Comment for comment rows.
     */
    @Override
    public final void onItemEvent(View view, int position, Object object) {

        Logger.logDebugLine();

        switch(position) {

            // 텍스트 복사
            case 0:
                ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                switch(view.getId()){
                    case R.id.ID_TV_DETAIL_TEXT:
                        clipBoard.setText((String) object);
                        break;
                    case R.id.ID_RL_VIEW_COMMENT_LIST_ITEM:
                    case R.id.ID_TV_COMMENT:
                        Comment comment = (Comment) object;
                        clipBoard.setText(comment.getText());
                        break;
                }
                break;

            // 댓글 삭제
            case 1:
                Comment commentDelete = (Comment) object;
                long commentId = commentDelete.getCommentId();

                Logger.logDebugLine();
                // Deletion uses the shared callback with a CommentScrollBottomCallback reply
                // handler; unlike the like requests, no waiting dialog is shown first.
                dataCallback.setReplyHandler(new CommentScrollBottomCallback(this));
                networkManager.deleteComment(dataCallback, articleId, commentId);
                break;
        }
    }

    /**
     * Only switches the send button's look: any length above zero, even spaces alone, shows it
     * active, while onClick trims the text and rejects it if empty.
     */
    public void afterTextChanged(Editable s) {

        if (commentInput.length() > 0) {
            sendButton.setBackgroundResource(R.drawable.selector_send_btn);
            sendButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            sendButton.setBackgroundResource(R.drawable.btn_reply_send_dis);
            sendButton.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after){/*no op*/}

    /**
     * Every branch leaves the switch with break, so super.onClick runs for every click, including
     * a rejected empty comment.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch(id) {
            // Both faces of the flip button toggle the reaction box; when it opens, alreadyLiked
            // decides whether the five reactions or only the delete option appear.
            case R.id.ID_IV_LIKE_ICON:
            case R.id.ID_IV_LIKE_PROFILE:
                Logger.logDebugLine();
                likeFlipButton.flip();
                if(likeBox.getVisibility() == View.VISIBLE) {
                    hideLikeBox();
                } else {
                    likeBox.setVisibility(View.VISIBLE);

                    if (!alreadyLiked) {
                        Logger.logDebugLine();

                        // Start offsets of 100, 200, 300, 400 and 500 ms make the five labels
                        // slide in one after another.
                        Animation likeAniSubtitle = AnimationUtils.loadAnimation(this, R.anim.anim_partial_in);
                        likeAniSubtitle.setStartOffset(100);
                        likeText.startAnimation(likeAniSubtitle);
                        likeText.setVisibility(View.VISIBLE);

                        Animation goodAniSubtitle = AnimationUtils.loadAnimation(this, R.anim.anim_partial_in);
                        goodAniSubtitle.setStartOffset(200);
                        goodText.startAnimation(goodAniSubtitle);
                        goodText.setVisibility(View.VISIBLE);

                        Animation pleasureAniSubtitle = AnimationUtils.loadAnimation(this, R.anim.anim_partial_in);
                        pleasureAniSubtitle.setStartOffset(300);
                        pleasureText.startAnimation(pleasureAniSubtitle);
                        pleasureText.setVisibility(View.VISIBLE);

                        Animation sadAniSubtitle = AnimationUtils.loadAnimation(this, R.anim.anim_partial_in);
                        sadAniSubtitle.setStartOffset(400);
                        sadText.startAnimation(sadAniSubtitle);
                        sadText.setVisibility(View.VISIBLE);

                        Animation cheerupAniSubtitle = AnimationUtils.loadAnimation(this, R.anim.anim_partial_in);
                        cheerupAniSubtitle.setStartOffset(500);
                        cheerupText.startAnimation(cheerupAniSubtitle);
                        cheerupText.setVisibility(View.VISIBLE);

                        deleteLikeText.setVisibility(View.GONE);
                    } else {
                        Logger.logDebugLine();

                        likeText.setVisibility(View.GONE);
                        goodText.setVisibility(View.GONE);
                        pleasureText.setVisibility(View.GONE);
                        sadText.setVisibility(View.GONE);
                        cheerupText.setVisibility(View.GONE);
                        deleteLikeText.setVisibility(View.VISIBLE);

                        // The shake started here is stopped by hideLikeBox when the box closes.
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
                        deleteLikeText.startAnimation(anim);
                    }

                }

                break;

            case R.id.ID_TV_LIKE:
                applyLike(likeType);
                break;

            case R.id.ID_TV_GOOD:
                applyLike(goodType);
                break;

            case R.id.ID_TV_PLEASURE:
                applyLike(pleasureType);
                break;

            case R.id.ID_TV_SAD:
                applyLike(sadType);
                break;

            case R.id.ID_TV_CHEERUP:
                applyLike(cheerupType);
                break;

            // Mirrors applyLike but sends unlikeActivity, with a CommentScrollTopCallback reply
            // handler.
            case R.id.ID_TV_DELETE_LIKE:
                Logger.logDebugLine();

                Logger.logDebugLine();

                if (likeBox.getVisibility() == View.VISIBLE) {
                    likeFlipButton.flip();
                    likeBox.setVisibility(View.GONE);
                    hideLikeBox();
                }

                activityHelper.hideSoftKeyboard(commentInput);

                dialogHelper.showWaiting();
                dataCallback.setReplyHandler(new CommentScrollTopCallback(this));
                networkManager.unlikeActivity(dataCallback, articleId);
                break;

            case R.id.ID_BT_SEND:
                Logger.logDebugLine();

                Logger.logDebugLine();

                // The text is trimmed first, so an input of only spaces gets the alert and no
                // request is sent.
                String message = commentInput.getText().toString().trim();

                if (StringUtils.isEmpty(message)) {
                    dialogHelper.showSimpleAlert(R.string.error_message_for_not_exist_message);
                    break;
                }

                activityHelper.hideSoftKeyboard(commentInput);

                dialogHelper.showWaiting();
                dataCallback.setReplyHandler(new CommentSubmitCallback(this));
                networkManager.writeComment(dataCallback, articleId, message);
                break;

                default:
                    break;
        }

        super.onClick(view);
    }

    /**
     * The layout must be set before findViewById, and the intent ids are read before anything can
     * issue a request. setReady(true) makes the next onResume build the like button and load the
     * article.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_single_article_detail);

        readIntentExtras();

        Logger.logDebugLine();

        // Played by hideLikeBox each time the reaction box closes.
        hideLikeBoxAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_down_out_ani);

        // Inflated once without a parent; showToast reuses this view for every toast.
        customToastView      = getLayoutInflater().inflate(R.layout.view_custom_toast, null);
        likeText             = (TextView) findViewById(R.id.ID_TV_LIKE);
        goodText             = (TextView) findViewById(R.id.ID_TV_GOOD);
        pleasureText         = (TextView) findViewById(R.id.ID_TV_PLEASURE);
        sadText              = (TextView) findViewById(R.id.ID_TV_SAD);
        cheerupText          = (TextView) findViewById(R.id.ID_TV_CHEERUP);
        deleteLikeText       = (TextView) findViewById(R.id.ID_TV_DELETE_LIKE);
        sendButton           = (Button)   findViewById(R.id.ID_BT_SEND);
        commentInput         = (EditText) findViewById(R.id.ID_ET_COMMENT);
        articleListView      = (ListView) findViewById(R.id.ID_LI_ARTICLE_LIST);
        likeBox              = (LinearLayout) findViewById(R.id.ID_LIKE_BOX);
        navigationBar        = (RelativeLayout) findViewById(R.id.ID_RL_NAVIGATION_BAR);
        likeFlipButton       = (FlipAnimationImageView) findViewById(R.id.ID_FIV_LIKE_BUTTON);

        // 리스트 Default Divider 제거
        articleListView.setDivider(null);

        // Reaction labels, delete and send go to onClick here; the two like button faces get their
        // listeners in onResume, where those views are created.
        sendButton.setOnClickListener(this);
        likeText.setOnClickListener(this);
        goodText.setOnClickListener(this);
        pleasureText.setOnClickListener(this);
        sadText.setOnClickListener(this);
        cheerupText.setOnClickListener(this);
        deleteLikeText.setOnClickListener(this);

        commentInput.addTextChangedListener(this);

        setReady(true);

        // The listener is registered under the same key that onDestroy removes.
        notificationHelper.addListener("ARTICLE_PERMISSION_CHANGED"
                , this, new ArticleMessageHandler(this));
    }

    /**
     * Clears the feed cached in userInfoManager so a later onResume does not show this article as
     * cached data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        notificationHelper.removeListener("ARTICLE_PERMISSION_CHANGED", this);

        if (likeIconButton != null) {
            likeIconButton.setImageBitmap(null);
        }

        likeBox.setVisibility(View.GONE);

        writerId     = -1;
        articleId    = "";
        alreadyLiked = false;
        articleAdapter = null;
        hideLikeBoxAnimation = null;
        userInfoManager.setFeed(null);
    }

    /**
     * Rereads the extras and raises the ready flag so the next onResume loads the new article; an
     * extra missing from the new intent leaves the old id in place.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Logger.logDebugLine();
        super.onNewIntent(intent);
        setIntent(intent);

        readIntentExtras();
        setReady(true);
    }

    /**
     * Only go_home reports the item as handled; the other items do their work but still return
     * false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean isProcessed = false;

        int menuItemId  = menuItem.getItemId();

        switch(menuItemId) {
            case R.id.refresh_window:
                reloadArticle();
                break;
            case R.id.go_home:
                startActivity(IntentFactory.getMainTabIntentWithIndex(this
                        , 0));
                isProcessed = true;
                break;
            // The confirmation dialog receives an AbuseReportRunnable only when there is an
            // article id.
            case R.id.abuse_report:
                Logger.logDebugLine();
                if (!StringUtils.isEmpty(articleId)) {
                    dialogHelper.showConfirmWithCancel(R.string.alert_confirm_abuse_report
                            , new AbuseReportRunnable(this));
                }
                break;
            case R.id.delete_story:
                dialogHelper.showConfirmWithCancel(
                        R.string.confirm_delete_article
                        , new DeleteArticleRunnable(this));
                break;
            default:
                break;
        }

        return isProcessed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The menu is cleared and rebuilt each time it is shown: refresh, then delete or report, then
     * home. For example, a logged-in user id of 42 with writerId 42 gets delete; with writerId -1
     * the user gets report.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        Logger.logDebugLine();
        super.onPrepareOptionsMenu(menu);
        menu.clear();

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_refresh_window, menu);

        int loginUserId = appConfig.getUserId();
        if (loginUserId == writerId) { // 작성자의 경우 글 삭제할 수 있도록
            menuInflater.inflate(R.menu.menu_delete_story, menu);
        } else {
            menuInflater.inflate(R.menu.menu_abuse_report, menu);
        }
        menuInflater.inflate(R.menu.menu_go_home, menu);

        return true;
    }
    /**
     * Runs its body only while the ready flag is set and clears it at the end, so returning from
     * another screen later does not rebuild the button or reload.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isReady()) {
            Logger.logDebugLine();

            ImageView likeIconProfile = (ImageView) getLayoutInflater().inflate(R.layout.view_like_button_profile, null);

            String thumbnailUrl = appConfig.getProfileThumbnailUrl();
            String thumbnailLogMessage = "++ thumbnailUrl : " + thumbnailUrl;
            Logger.logInfoLine();

            // The profile image is loaded only for a non-empty thumbnail URL; otherwise the
            // profile face stays as inflated.
            if (!StringUtils.isEmpty(thumbnailUrl)) {
                ImageLoadUtils.loadProfileImageFaded(likeIconProfile, thumbnailUrl);
            }

            likeIconButton = (ImageButton) getLayoutInflater().inflate(R.layout.view_like_button_icon, null);
            likeFlipButton.setViews(likeIconButton, likeIconProfile);

            likeIconProfile.setOnClickListener(this);
            likeIconButton.setOnClickListener(this);

            articleDetail = userInfoManager.getFeed();

            // Without a cached feed the waiting dialog covers the screen until data arrives; with
            // one, the cached article is shown at once.
            if (articleDetail == null) {
                ArticleDetailAdapter.setLoading(false);
                dialogHelper.showWaiting();
            } else {
                ArticleDetailAdapter.setLoading(true);
                showArticleDetail();
            }

            // A fresh copy is requested even when a cached feed was just shown.
            reloadArticle();
            setReady(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Only afterTextChanged is needed to update the send button.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {/*no op*/}

}
