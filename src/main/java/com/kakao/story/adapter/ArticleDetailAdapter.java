/*
 * Feeds a ListView with one article's detail screen: the article row, then optional like-count and
 * like-box rows, then a comment header and one row per loaded comment. getCount and
 * getItemViewType work out this row layout from the same Feed counts and lists, and getView
 * inflates or rebinds each row by that type. The adapter holds state that the package's listener
 * classes read back through their owner reference: the activity, article, menuAdapter,
 * commentListener, itemClickListener, permissionCheckBox and the two progress layouts. The static
 * loading flag is shared by all instances and decides whether the article row shows a spinning
 * overlay.
 */
package com.kakao.story.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.filter.DateFormatter;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.listener.OnViewIntListener;
import com.kakao.story.listener.OnViewObjectListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Comment;
import com.kakao.story.model.Feed;
import com.kakao.story.model.Preferences;
import com.kakao.story.model.Reaction;
import com.kakao.story.model.User;

import java.util.ArrayList;

public final class ArticleDetailAdapter extends BaseAdapter {
	/**
	 * Row type codes handed to the ListView; getItemViewType only ever returns the first five, 0
	 * to 4, and each must stay below getViewTypeCount.
	 */
	private final int TYPE_ARTICLE = 0;
	private final int TYPE_LIKE_REPLY_COUNT = 1;
	private final int TYPE_LIKE_BOX = 2;
	private final int TYPE_COMMENT_REPLY_COUNT = 3;
	private final int TYPE_COMMENT_ITEM = 4;
	private final int TYPE_UNUSED = 5;
	private final int TYPE_MAX = 7;
	
	/**
	 * Emotion keys compared with case-sensitive equals against Reaction.getEmotion when labelling
	 * and colouring like items.
	 */
	private final String LIKE_KEY = "like";
	private final String GOOD_KEY = "good";
	private final String PLEASURE_KEY = "pleasure";
	private final String CHEERUP_KEY = "cheerup";
	private final String SAD_KEY = "sad";
	/**
	 * true이면 게시글 영역에 loading 애니메이션을 표시한다.
	 */
	private static boolean loading = true;
	/**
	 * loading 애니메이션 표시 여부 설정
	 * @param flag
	 */
	public static void setLoading(final boolean flag) {
		// The flag is static, so it applies to every adapter instance and takes effect the next
		// time an article row is bound.
		loading = flag;
	}
	
	/**
	 * Dialog list reused across menus: created on first need, then cleared and refilled by
	 * prepareMenu and by both comment long-click listeners, which reach it through this
	 * package-visible field.
	 */
	DialogListAdapter menuAdapter = null;
	/**
	 * Receives the comment dialog choices; when null, those choices are dropped.
	 */
	OnViewObjectListener commentListener = null;
	/**
	 * Receives more-button taps with a row position and permission checkbox taps with position 0.
	 */
	OnViewIntListener itemClickListener = null;
	/**
	 * Computed only while binding the like box and kept afterwards; until then it is 0 and comment
	 * rows leave their image sizes unchanged.
	 */
	private int thumbnailSize = 0;
	Activity activity = null;
	private LayoutInflater inflater = null;
	Feed article = null;
	
	/**
	 * Child views found when a row of each type was last inflated; binds of recycled rows of that
	 * type also write through these fields.
	 */
	private TextView nameView = null;
	private TextView detailTextView = null;
	private TextView updateAtView = null;
	private TextView replyCountView = null;
	private TextView commentReplyCountView = null;
	private ImageView detailImageView = null;
	private ImageView profileImageView = null;
	CheckBox permissionCheckBox = null;
	private TableLayout likeBoxTable = null;
	private FrameLayout likeMoreLayout = null;
	private RelativeLayout commentMoreLayout = null;
	/**
	 * Package-visible so the more listeners can attach these progress layouts as the tapped view's
	 * tag.
	 */
	LinearLayout likeProgressLayout = null;
	LinearLayout commentProgressLayout = null;
	private RelativeLayout loadingLayout = null;
	private ImageView loadingAnimationView = null;
	private Animation rotateAnimation = null;

	
	/**
	 * 생성자
	 * @param activity
	 * @param article
	 * @param commentListener
	 */
	public ArticleDetailAdapter(final Activity activity, 
			final Feed article,
			final OnViewObjectListener commentListener) {
		this.activity = activity;
		this.article = article;
		this.commentListener  = commentListener;
		// The inflater is fetched once from the activity and used for every row and like item
		// inflated in getView.
		this.inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 표시할 게시글을 설정한다.
	 * @param article
	 */
	public final void setArticle(final Feed article) {
		// Only stores the feed; getCount and getItemViewType read it afresh on each call, so the
		// rows change on the next list refresh.
		this.article = article;
	}
	
	/**
	 * Fills the shared menu: copy, then delete for the writer or the article author unless
	 * copyOnly.
	 */
	final void prepareMenu(final int writerId, final boolean copyOnly) {
		if (menuAdapter == null) {
			menuAdapter = new DialogListAdapter(activity);
		} else {
			menuAdapter.clear();
		}
		// Copy is always added first, so a delete entry, when present, sits at position 1.
		menuAdapter.add(new DialogItem(activity.getString(R.string.text_copy), 0, null));
		int userId = Preferences.getInstance().getUserId();
		// article and its actor must be non-null here; e.g. user 7 on an article by user 3 gets
		// delete only when writerId is 7.
		if (!copyOnly && (userId == article.getActor().getUserId() || writerId == userId)) {
			menuAdapter.add(new DialogItem(activity.getString(R.string.delete_comment), 1, null));
		}
	}

	/**
	 * Listener 등록
	 * @param listener
	 */
	public final void setOnItemClickListener(final OnViewIntListener listener) {
		itemClickListener = listener;
	}
	
	
	/**
	 * 총 count 값을 알려줌.
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// Starts at 1 for the article row, which exists even before any article is set.
		int count = 1;
		if (article == null) {
			return count;
		}
		int likeCount = article.getLikeCount();
		int commentCount = article.getCommentCount();
		
		// like가 내용이 있으면 view_like_reply_count, like_box layout 추가.
		if (likeCount > 0) {
			if (article.getLikes() != null) {
				// Like rows are added only when both the count is positive and a like list exists.
				count += 2;
			}
		}
		// comment가 있으면 view_comment_reply_count layout 추가.
		if (commentCount > 0) {
			if (article.getComments() != null) {
				count += 1;
				// Comment rows follow the loaded list size, not the total, so comments not yet
				// loaded get no row.
				count += article.getComments().size();
			}
		}
		// Example: 3 likes with the list loaded and 5 comments of which 2 are loaded give 1 + 2 +
		// 1 + 2 = 6 rows.
		return count;
	}
	
	
	/**
	 * 게시글 내용을 리턴함. 게시글이 없으면 null 리턴함.
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position) {
		if (article == null) {
			return null;
		}
		// Position is ignored: every row reports the article's text.
		return article.getContent();
	}

	
	/**
	 * 아이템 아이디를 리턴함.
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int position) {
		// Ids are positions, so they shift when like or comment rows appear.
		return position;
	}

	
	/**
	 * like와 comments가 있는가 없는가에 따라 
	 * list of items의 layout type을 알려줌.
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	@Override
	public final int getItemViewType(final int position) {
		// With no article yet, getCount's single row is the article row.
		if (article == null) {
			return TYPE_ARTICLE;
		}
		// As in getCount, the like rows are there only when the like list is loaded.
		int likeCount = article.getLikes() != null ? article.getLikeCount() : 0;
		int commentCount = article.getCommentCount();
		int viewType;
		
		// Positions 0 to 3 depend on which header rows exist; from 4 on every row is a comment.
		// With likes: 0 article, 1 like count, 2 like box, 3 comment header, 4 and up comments.
		// With comments but no likes: 0 article, 1 comment header, 2 and up comments.
		switch (position) {
		case 0:
			viewType = TYPE_ARTICLE;
			break;
		case 1:
			if (likeCount > 0) {
				viewType = TYPE_LIKE_REPLY_COUNT;
			} else {
				if (commentCount > 0) {
					viewType = TYPE_COMMENT_REPLY_COUNT;
				} else {
					viewType = TYPE_ARTICLE;
				}
			}
			break;
		case 2:
			if (likeCount > 0) {
				viewType = TYPE_LIKE_BOX;
			} else {
				if (commentCount > 0) {
					viewType = TYPE_COMMENT_ITEM;
				} else {
					viewType = TYPE_ARTICLE;
				}
			}
			break;
		case 3:
			if (likeCount > 0) {
				viewType = TYPE_COMMENT_REPLY_COUNT;
			} else {
				if (commentCount > 0) {
					viewType = TYPE_COMMENT_ITEM;
				} else {
					viewType = TYPE_ARTICLE;
				}
			}
			break;
		default:
			viewType = TYPE_COMMENT_ITEM;
			break;
		}
		
		return viewType;
	}
	

	/**
	 * view에 보여지는 data 설정.
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, 
			final View convertView, 
			final ViewGroup parent) {

		// The ListView passes a convertView of the same type, so each case inflates only when none
		// is given and otherwise rebinds the recycled row.
		View view = convertView;
		int likeCount = 0;
		int commentCount = 0;

		switch (getItemViewType(position)) {
		case TYPE_ARTICLE:
			if (view == null) {
				view = inflater.inflate(R.layout.view_article_content, null);
				nameView = (TextView) view.findViewById(R.id.ID_TV_NAME);
				detailTextView = (TextView) view.findViewById(R.id.ID_TV_DETAIL_TEXT);
				updateAtView = (TextView) view.findViewById(R.id.ID_TV_UPDATE_AT);
				detailImageView = (ImageView) view.findViewById(R.id.ID_IV_DETAIL_IMAGE);
				profileImageView = (ImageView) view.findViewById(R.id.ID_IV_PROFILE);
				permissionCheckBox = (CheckBox) view.findViewById(R.id.ID_CB_PERMISSION);
				/** animation 처리 초기화 */	
				loadingLayout = (RelativeLayout) view.findViewById(R.id.ID_RL_LOADING);
				loadingAnimationView =(ImageView) view.findViewById(R.id.ID_IV_LOAD_ANIMATION);
				// set image size..
				int displayWidth = DeviceInfo.getInstance().getDisplay().getWidth();
				ViewGroup.LayoutParams imageLayoutParams = detailImageView.getLayoutParams();
				imageLayoutParams.width = (displayWidth - 15);
				imageLayoutParams.height = (displayWidth - 15);
				detailImageView.setLayoutParams(imageLayoutParams);
			}
			final User actor;
			final String updatedAt;
			String content;
			final String permission; // 권한 값 ("F"이면 체크 해제)
			final String mediaUrl; //detail image url
			final int verbType; // 0일 때만 텍스트 표시
			final int mediaType; // 1: image, -1: not support
			// With no article yet, the row stays as inflated.
			if (article == null) {
				break;
			}
			updatedAt = article.getUpdatedAt();
			actor = article.getActor();
			permission = article.getPermission();
			content = article.getContent();
			verbType = article.getVerbType();
			mediaType = article.getMediaType();
			mediaUrl = article.getMediaUrl();
			// A click listener that does nothing is attached to the whole article row.
			view.setOnClickListener(new EmptyClickListener(this));
			
			/////////////////////////////////////////////////////////////////////////////////////////////////////
			if(loading) {
				// animation set 처리 인스턴스를 재사용함.
				if(rotateAnimation == null){
					rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rotate_animation);	
				}
				loadingLayout.setVisibility(View.VISIBLE);
				loadingAnimationView.startAnimation(rotateAnimation);
			} else {
				loadingLayout.setVisibility(View.GONE);
				loadingAnimationView.clearAnimation();
			}
			/////////////////////////////////////////////////////////////////////////////////////////////////////
			
			LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.ID_LI_INFORMATION);
			if (actor != null) {
				int userId = article.getActor().getUserId();
				final String profileName = article.getActor().getDisplayName();
				final String profileImageUrl = article.getActor().getProfileThumbnailUrl();
				if (!StringUtils.isEmpty(profileName)) {
					nameView.setText(profileName);
				} else {
					nameView.setText(activity.getString(R.string.text_no_name));
				}
				if (!StringUtils.isEmpty(profileImageUrl)) {
					ImageLoadUtils.loadProfileImageFaded(profileImageView, profileImageUrl);
				}
				// 프로파일 버튼 액션 등록.
				profileImageView.setOnClickListener(new ProfileOpenClickListener(this, actor));
				// 현재 로그인 유저와 글쓴이 유저가 동일한 경우.
				int loginUserId = Preferences.getInstance().getUserId();
				// Only the article's author sees the permission checkbox: a permission of F in any
				// letter case unchecks it, any other non-empty value checks it.
				if (loginUserId == userId) {
					if (!StringUtils.isEmpty(permission)) {
						permissionCheckBox.setVisibility(View.VISIBLE);
						if (permission.equalsIgnoreCase("F")) {
							permissionCheckBox.setChecked(false);
						} else {
							permissionCheckBox.setChecked(true);
						}
						permissionCheckBox.setOnClickListener(new PermissionClickListener(this));
					}
					// For the author, taps on the information area go to CheckToggleClickListener.
					infoLayout.setOnClickListener(new CheckToggleClickListener(this));
				} else {
					// permission checkbox is set invisible.
					permissionCheckBox.setVisibility(View.GONE);
					// Both listeners are cleared so a row recycled from the author's view keeps
					// none of the author's handlers.
					permissionCheckBox.setOnClickListener(null);
					infoLayout.setOnClickListener(null);
				}
			} else { // actor == null
				// Without an actor the name is blanked and the default profile image is set, so a
				// recycled row shows no other user's picture.
				nameView.setText("");
				profileImageView.setImageResource(R.drawable.img_profile_basic);
			}

			String formattedUpdatedAt = DateFormatter.format(updatedAt);
			//not support media type.
			if (mediaType == -1) {
				content = activity.getString(R.string.error_message_for_not_supported_media_type);
			}

			// text content
			if ((!StringUtils.isEmpty(content)) && (verbType == 0)) {
				detailTextView.setText(content);
				detailTextView.setVisibility(View.VISIBLE);
				detailTextView.setOnLongClickListener(
						new ArticleTextLongClickListener(this, content));
			} else {
				detailTextView.setVisibility(View.GONE);
				detailTextView.setOnLongClickListener(null);
			}

			// image content
			if (mediaType == 1) {	
				detailImageView.setVisibility(View.VISIBLE);
				ImageLoadUtils.loadDefaultImage(detailImageView, mediaUrl);
				detailImageView.setOnClickListener(new DetailImageClickListener(this, mediaUrl));
			} else {
				detailImageView.setVisibility(View.GONE);
				detailImageView.setOnClickListener(null);
			}

			// date
			if (!StringUtils.isEmpty(formattedUpdatedAt)) {
				updateAtView.setText(formattedUpdatedAt);
			} else {
				updateAtView.setVisibility(View.GONE);
			}

			// 댓글, 좋아요 텍스트 표시하기 관련 작업
			TextView likeCountView = (TextView) view.findViewById(R.id.ID_TV_LIKE_COUNT);
			TextView commentCountView = (TextView) view.findViewById(R.id.ID_TV_COMMENT_COUNT);
			ImageView likeIconView = (ImageView) view.findViewById(R.id.ID_IV_LIKE_ICON);
			ImageView commentIconView = (ImageView) view.findViewById(R.id.ID_IV_COMMENT_ICON);
			likeCount = article.getLikeCount();
			commentCount = article.getCommentCount();
			// Each count and its icon are hidden at zero, e.g. 0 likes and 4 comments show only
			// the comment icon with 4.
			if (likeCount > 0) {
				likeCountView.setText(String.valueOf(likeCount));
				likeCountView.setVisibility(View.VISIBLE);
				likeIconView.setVisibility(View.VISIBLE);
			} else {
				likeCountView.setVisibility(View.GONE);
				likeIconView.setVisibility(View.GONE);
			}

			if (commentCount > 0) {
				commentCountView.setText(String.valueOf(commentCount));
				commentCountView.setVisibility(View.VISIBLE);
				commentIconView.setVisibility(View.VISIBLE);
			} else {
				commentCountView.setVisibility(View.GONE);
				commentIconView.setVisibility(View.GONE);
			}
			break;
		case TYPE_LIKE_REPLY_COUNT:
			if (view == null) {
				view = inflater.inflate(R.layout.view_like_reply_count, null);
				replyCountView = (TextView) view.findViewById(R.id.ID_TV_REPLY_COUNT);
			}
			view.setOnClickListener(new LikeCountRowClickListener(this));
			likeCount = article.getLikeCount();
			if (likeCount <= 0) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
				// The text is text_like_count filled with the total like count, not the loaded
				// list size.
				replyCountView.setText(String.format(
						activity.getString(R.string.text_like_count), likeCount));
			}
			break;
		case TYPE_LIKE_BOX:
			if (view == null) {
				view = inflater.inflate(R.layout.view_like_box, null);
				likeBoxTable = (TableLayout) view.findViewById(R.id.ID_TL_LIKE_BOX);
				likeMoreLayout = (FrameLayout) view.findViewById(R.id.ID_RL_LIKE_MORE);
				likeProgressLayout = (LinearLayout) view.findViewById(R.id.ID_LI_PROGRESS);
			}
			view.setOnClickListener(new LikeBoxClickListener(this));
			likeCount = article.getLikeCount();
			if (likeCount <= 0) {
				likeBoxTable.setVisibility(View.GONE);
			} else {
				likeBoxTable.setVisibility(View.VISIBLE);
			}
			//  처음에는 프로그레스 바를 감춘다.
			likeProgressLayout.setVisibility(View.GONE);
			// Taps on the progress layout are swallowed by a listener that does nothing.
			likeProgressLayout.setOnClickListener(new LikeProgressClickListener(this));
			// Old rows are removed before rebuilding, so a recycled like box does not pile up
			// rows.
			likeBoxTable.removeAllViews();
			// This row type is reached only when the like list is loaded.
			final ArrayList likes = article.getLikes();
			
			int currentLikeCount = likes.size();
			String currentLikeLog = "++ currentLikeCount : " + currentLikeCount;
			Logger.logInfoLine();

			//  더보기 버튼 안이미지와 컨텐트 프로그래스 처리
			//  (현재 좋아요 수 < 좋아요 전체 수)이면 더보기 활성화
			if (likeCount > currentLikeCount) {
				// Example: 20 likes with 14 loaded shows the more button labelled 20, which
				// reports this row's position when tapped.
				likeMoreLayout.setVisibility(View.VISIBLE);
				final TextView likeCountText = 
					(TextView) likeMoreLayout.findViewById(R.id.ID_TV_LIKE_COUNT);
				if (likeCountText != null) {
					likeCountText.setText(String.valueOf(likeCount));
				}
				likeMoreLayout.setOnClickListener(new LikeMoreClickListener(this, position));
			} else {
				likeMoreLayout.setVisibility(View.GONE);
			}
			//  TableLayout의 TableRow작업  TableRow단위로 좋아요 이미지 추가.
			int availableWidth = DeviceInfo.getInstance().getDisplay().getWidth();
			String availableLog = "++ availableWidth : " + availableWidth;
			Logger.logInfoLine();
			// 썸네일 크기 = (화면 너비 - 39 - 28) / 8
			thumbnailSize = (availableWidth - 39 - 28) / 8;

			String thumnailSizelog = "++ thumbnailSize : " + thumbnailSize;
			Logger.logInfoLine();
			// like more 버튼 크기 조절...
			ImageView imageView = (ImageView) view.findViewById(R.id.ID_IV_LIKE_MORE);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.height = thumbnailSize - 4;
			params.width = thumbnailSize - 4;
			imageView.setLayoutParams(params);
			// add Table Rows
			for (int i = 0; i < currentLikeCount; i += 7) {
				TableRow rowContainer = new TableRow(activity);

				for (int k = 0; k < 7; k++) {
					String log = "++ i + k : " + (i + k);
					Logger.logDebugLine();
					// 좋아요 목록 크기를 넘으면 for문 탈출
					if ((i + k) >= currentLikeCount) {
						break;
					}
					// row item view inflate
					final View itemView = inflater.inflate(R.layout.view_like_item, null);
					// find view
					final ImageView likeImageView =
						(ImageView) itemView.findViewById(R.id.ID_IV_PROFILE);
					final TextView likeText =
						(TextView) itemView.findViewById(R.id.ID_TV_LIKE_TEXT);
					// set image size on abavte.
					ViewGroup.LayoutParams like_params = likeImageView.getLayoutParams();
					ViewGroup.LayoutParams text_params = likeText.getLayoutParams();
					like_params.width = thumbnailSize - 4;
					like_params.height = thumbnailSize - 4;
					text_params.width = thumbnailSize;
					likeImageView.setLayoutParams(like_params);
					likeText.setLayoutParams(text_params);
					// The tag stores the like's index in likes; LikeItemClickListener reads it
					// back to find the liker.
					itemView.setTag(i + k);
					//add click event to BiewHolder.
					itemView.setOnClickListener(new LikeItemClickListener(this, likes));
					// get items from LikeModel
					final User liker = ((Reaction) likes.get(i + k)).getActor();
					// 감정 키는 like, good, pleasure, cheerup, sad 중 하나이다.
					final String emotion = ((Reaction) likes.get(i + k)).getEmotion();
					// 감정 설정
					String statusText = "";
					// Empty or unknown emotions get an empty label and white text; each of the
					// five known keys has its own string and colour.
					if (StringUtils.isEmpty(emotion)) {
						// 1. Emotion 이 null or empty 인 경우 -> statusText = ""
						statusText = "";
					} else {
						// 2. != null or != empty 인 경우.
						if (emotion.equals(LIKE_KEY)) {
							statusText = activity.getString(R.string.text_like);
						} else if (emotion.equals(GOOD_KEY)) {
							statusText = activity.getString(R.string.text_good);
						} else if (emotion.equals(PLEASURE_KEY)) {
							statusText = activity.getString(R.string.text_pleasure);
						} else if (emotion.equals(CHEERUP_KEY)) {
							statusText = activity.getString(R.string.text_cheerup);
						} else if (emotion.equals(SAD_KEY)) {
							statusText = activity.getString(R.string.text_sad);
						}
					}
					likeText.setText(statusText);
					// 감정 색상 설정
					int textColor;
					if (StringUtils.isEmpty(emotion)) {
						textColor = activity.getResources().getColor(R.color.white);
					} else {
						textColor = activity.getResources().getColor(R.color.white);
						if (emotion.equals(LIKE_KEY)) {
							textColor = activity.getResources().getColor(R.color.light_yello);
						} else if (emotion.equals(GOOD_KEY)) {
							textColor = activity.getResources().getColor(R.color.light_orange);
						} else if (emotion.equals(PLEASURE_KEY)) {
							textColor = activity.getResources().getColor(R.color.light_violet);
						} else if (emotion.equals(CHEERUP_KEY)) {
							textColor = activity.getResources().getColor(R.color.light_blue2);
						} else if (emotion.equals(SAD_KEY)) {
							textColor = activity.getResources().getColor(R.color.light_sky);
						}
					}
					likeText.setTextColor(textColor);
					// 유저 프로파일 썸네일 적용
					String thumbnailUrl = liker.getProfileThumbnailUrl();
					String log3 = "++ thumbnailUrl : " + thumbnailUrl;
					Logger.logDebugLine();
					if (!StringUtils.isEmpty(thumbnailUrl)) { 
						ImageLoadUtils.loadProfileImageFaded(likeImageView, thumbnailUrl);
					}
					rowContainer.addView(itemView);
				}

				likeBoxTable.addView(rowContainer);
				// 하나의 좋아요 이미지 configuration, 최대 7개 좋아요 이미지에 적용됨.
				TableRow.LayoutParams params2 = new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
				params2.topMargin = 0;
				params2.rightMargin = 4;
				params2.bottomMargin = 6;
				rowContainer.setPadding(0, 0, 0, 0);
				params2.gravity = Gravity.CENTER_HORIZONTAL;
				rowContainer.setLayoutParams(params2);
			}
			break;
		case TYPE_COMMENT_REPLY_COUNT:
			if (view == null) {
				view = inflater.inflate(R.layout.view_comment_reply_count, null);
				commentReplyCountView = (TextView) view.findViewById(R.id.ID_TV_REPLY_COUNT);
				commentMoreLayout = (RelativeLayout) view.findViewById(R.id.ID_RL_COMMENT_MORE);
				commentProgressLayout = (LinearLayout) view.findViewById(R.id.ID_LI_PROGRESS);
			}
			view.setOnClickListener(new CommentCountRowClickListener(this));
			//  처음에는 프로그레스 바를 감춘다.
			commentProgressLayout.setVisibility(View.GONE);
			commentProgressLayout.setOnClickListener(new CommentProgressClickListener(this));
			commentCount = article.getCommentCount();
			if (commentCount <= 0) {
				view.setVisibility(View.GONE);
			} else {
				//  (현재 댓글 수 < 전체 댓글 수)이면 더보기 보이게 해주기.
				if (commentCount > article.getComments().size()) {
					commentMoreLayout.setVisibility(View.VISIBLE);
					commentMoreLayout.setOnClickListener(new ReplyCountClickListener(this, position));
				} else {
					commentMoreLayout.setVisibility(View.GONE);
				}
				view.setVisibility(View.VISIBLE);
				// The header shows the total comment count through text_comment_count.
				commentReplyCountView.setText(String.format(
						activity.getString(R.string.text_comment_count), commentCount));
			}
			break;
		case TYPE_COMMENT_ITEM:
			// Comment rows keep their child views in a CommentItemHolder stored as the view tag,
			// so each recycled row binds its own views rather than shared fields.
			CommentItemHolder commentHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.view_comment_list_item, null);
				commentHolder = new CommentItemHolder(this);
				commentHolder.profileImage = (ImageView) view.findViewById(R.id.ID_IV_PROFILE);
				commentHolder.nameText = (TextView) view.findViewById(R.id.ID_TV_NAME);
				commentHolder.dateText = (TextView) view.findViewById(R.id.ID_TV_UPDATE_AT);
				commentHolder.contentText = (TextView) view.findViewById(R.id.ID_TV_COMMENT);
				commentHolder.attachView = (ImageView) view.findViewById(R.id.ID_IV_EVENT_VIEW);
				view.setTag(commentHolder);
			} else {
				commentHolder = (CommentItemHolder) view.getTag();
			}
			final ArrayList comments = article.getComments();
			// Header rows are recounted as in getCount to turn the position into a list index:
			// with likes and comments 1 + 2 + 1 = 4, so position 4 is comment 0; with comments
			// only, position 2 is comment 0.
			int headerRowCount = 1;
			likeCount = article.getLikeCount();
			commentCount = article.getCommentCount();
			// As in getCount, the like rows count only when the like list is loaded.
			if (likeCount > 0 && article.getLikes() != null) {
				headerRowCount += 2;
			}
			if (commentCount > 0) {
				headerRowCount += 1;
			}
			int index = position - headerRowCount;
			Comment comment = (Comment) comments.get(index);
			if (comment != null) {
				User writer = comment.getWriter();
				if (writer != null) {
					final String profileImageUrl = writer.getProfileThumbnailUrl();
					final String profileName = writer.getDisplayName();
					final String createdAt = comment.getCreatedAt();
					final String text = comment.getText();
					// Both images get the same LayoutParams object sized to thumbnailSize, applied
					// only once a like box has set it.
					if (thumbnailSize > 0) {
						ViewGroup.LayoutParams params2 = 
							commentHolder.profileImage.getLayoutParams();
						params2.width = thumbnailSize;
						params2.height = thumbnailSize;
						commentHolder.profileImage.setLayoutParams(params2);
						commentHolder.attachView.setLayoutParams(params2);
					}
					if (!StringUtils.isEmpty(profileImageUrl)) { 
						ImageLoadUtils.loadProfileImageFaded(
								commentHolder.profileImage, profileImageUrl);
					} else {
						// Without a URL the default drawable is set, so a recycled row does not
						// show the previous writer's picture.
						final Drawable drawable = 
							activity.getResources().getDrawable(R.drawable.img_profile_basic);
						commentHolder.profileImage.setImageDrawable(drawable);
					}

					// The attachment view opens the writer's profile, found by index in the
					// comment list when tapped.
					commentHolder.attachView.setOnClickListener(
							new CommentImageClickListener(this, comments, index)); 
					// Long-pressing the row or its text opens the same edit menu through separate
					// listeners, each reporting its own view.
					view.setOnLongClickListener(new CommentLongClickListener(this, comment));

					commentHolder.nameText.setText(profileName);
					commentHolder.dateText.setText(DateFormatter.format(createdAt));
					commentHolder.contentText.setText(text);
					commentHolder.contentText.setOnLongClickListener(
							new CommentTextLongClickListener(this, comment));
				}
			}
			break;
		default:
			view = null;
			break;
		}
		return view;
	}

	
	/**
	 * 뷰 타입 수를 리턴함.
	 * @see android.widget.Adapter#getViewTypeCount()
	 */
	@Override
	public final int getViewTypeCount() {
		// Five types match the codes 0 to 4 that getItemViewType returns; Android expects every
		// returned type to be below this count.
		return 5;
	}
}
