/*
 * Builds the rows of a feed list from Feed items, reusing recycled rows through a FeedViewHolder
 * kept in each row's tag. Each getView call first resets the visibility and click listeners of the
 * row's parts, then fills the actor picture, the date and the own-profile area for required feeds,
 * and finally lays out the body by the feed's verb type. Type 0 shows a post with text, an
 * optional square image and comment and like counts; types 1 to 3 show a notification line
 * instead. The click listeners created here capture the row position and call this adapter's
 * listener field at click time, so replacing that field changes where later clicks go.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.filter.DateFormatter;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.listener.OnViewIntListener;
import com.kakao.story.model.Feed;
import com.kakao.story.model.Preferences;
import com.kakao.story.model.User;
import com.kakao.story.widget.EllipsizingTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 피드리스트를 표시하기 위해 필요한 ListAdapter 클래스
 * 
 */
public final class FeedListAdapter extends BaseAdapter {

	/**
	 * Used for strings and drawables while binding rows.
	 */
	private Context context = null;
	/**
	 * Obtained once in the constructor from the context's system service.
	 */
	private LayoutInflater inflater = null;

	/** 피드 아이템 리스트 */
	private ArrayList items = null;

	/** 아이템 클릭 리스너 */
	OnViewIntListener listener = null;

	/**
	 * 생성자
	 * 
	 * @param context Context
	 * @param items 리스트 표시할 피드 아이템 리스트
	 * @param listener 아이템 클릭 리스너
	 */
	public FeedListAdapter(final Context context, final ArrayList items,
			final OnViewIntListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 피드 아이템 리스트 지정
	 * 
	 * @param items 피드 아이템 리스트
	 */
	public void setItems(final ArrayList items) {
		// Replaces the list without notifying observers; getCount and getView read the new list on
		// their next call.
		this.items = items;
	}

	/**
	 * 피드 아이템의 개수 반환
	 */
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not reached in that state.
		return items == null ? 0 : items.size();
	}

	/**
	 * 지정된 위치의 피드 아이템 반환
	 * 
	 * @param position 위치
	 */
	@Override
	public Object getItem(final int position) {
		// Returns null for a null list; a position outside the list throws from the list itself,
		// and a non-Feed element fails the cast.
		return items == null ? null : ((Feed) items.get(position));
	}

	/**
	 * 지정된 위치의 피드 아이디 반환
	 * 
	 * @param position 위치
	 * @return 피드 아이디
	 */
	@Override
	public long getItemId(final int position) {
		// The position doubles as the row id.
		return position;
	}

	/**
	 * 지정된 위치의 뷰 반환
	 * 
	 * @param position 위치
	 * @param convertView 뷰
	 * @param parent 뷰 그룹
	 * @return 지정된 위치의 뷰
	 */
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = null;

        FeedViewHolder holder = null;

		// Only a fresh row is inflated and searched with findViewById; the holder stored in the
		// tag saves that work for recycled rows.
		if (convertView == null) {
			v = inflater.inflate(R.layout.view_feeds_list_item, null);

			holder = new FeedViewHolder(this);
			holder.profileImage = (ImageView) v.findViewById(R.id.ID_IV_PROFILE);
			holder.nameText = (TextView) v.findViewById(R.id.ID_TV_NAME);
			holder.updateAtText = (TextView) v.findViewById(R.id.ID_TV_UPDATE_AT);
			holder.articleImage = (ImageView) v.findViewById(R.id.ID_IV_ARTICLE_IMAGE);
			holder.contentsText = (EllipsizingTextView) v.findViewById(R.id.ID_TV_CONTENTS);
			holder.replyCountText = (TextView) v.findViewById(R.id.ID_TV_REPLY_COUNT);
			holder.likeCountText = (TextView) v.findViewById(R.id.ID_TV_LIKE_COUNT);
			holder.notiText = (TextView) v.findViewById(R.id.ID_TV_NOTI_TEXT);
			holder.requiredWriteText = (TextView) v.findViewById(R.id.ID_TV_REQUIRED_WRITE);
			holder.informationLayout = (LinearLayout) v.findViewById(R.id.ID_LI_INFORMATION);
			holder.replyIcon = (ImageView) v.findViewById(R.id.ID_IV_REPLY_ICON);
			holder.likeIcon = (ImageView) v.findViewById(R.id.ID_IV_LIKE_ICON);
			holder.notiIcon = (ImageView) v.findViewById(R.id.ID_IV_NOTI_ICON);
			holder.requiredProfileImage = (ImageView) v.findViewById(R.id.ID_IV_REQURIED_PROFILE);
			holder.pildokFrame = (FrameLayout) v.findViewById(R.id.ID_FL_PILDOK_FRAME);
			holder.contentLayout = (RelativeLayout) v.findViewById(R.id.ID_LI_CONTENT);
			holder.informationRelativeLayout = (RelativeLayout) v.findViewById(R.id.ID_RL_INFORMATION);
			holder.userLayout = (RelativeLayout) v.findViewById(R.id.ID_LI_USER);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (FeedViewHolder) v.getTag();
		}

		// Setting a listener makes the row clickable, so taps on the row body are taken by this
		// listener, which does nothing.
		v.setOnClickListener(new NoOpClickListener(this));
		
        // A recycled row keeps the state of the feed it last showed, so these parts are reset
        // first; otherwise, for example, an image shown for a type-0 post would stay on a
        // notification row.
        holder.articleImage.setVisibility(View.GONE);
		holder.contentsText.setVisibility(View.GONE);
		holder.informationLayout.setVisibility(View.INVISIBLE);
        holder.informationRelativeLayout.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);

        // Listeners are cleared for the same reason; only the branches below that need them attach
        // new ones.
        holder.articleImage.setOnClickListener(null);
        holder.contentsText.setOnClickListener(null);
        holder.userLayout.setOnClickListener(null);
        holder.informationLayout.setOnClickListener(null);


		// items is non-null here because getCount returns 0 when it is null.
		final Feed feed = (Feed) items.get(position);

		// The actor must be non-null, since its name and thumbnail URL are read right away.
		final User actor = feed.getActor();
		final int type = feed.getVerbType();
		final boolean required = feed.isRequired();

		// 최종 업데이트 시간 포맷
		final String dateTimeFormatted = DateFormatter.format(feed.getUpdatedAt());
		final String displayName = actor.getDisplayName();
		final String profileImageUrl = actor.getProfileThumbnailUrl();

		// An empty thumbnail URL shows the basic profile drawable, so no picture is carried over
		// from a recycled row.
		if (!StringUtils.isEmpty(profileImageUrl)) {
			ImageLoadUtils.loadProfileImageFaded(holder.profileImage
			        , profileImageUrl);
		}
		else {
            holder.profileImage.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.img_profile_basic));
        }

        // Both listeners are rebound with the current position on every call, so a recycled row
        // reports its new position.
        holder.profileImage.setOnClickListener(new ProfileClickListener(this, position));
		holder.userLayout.setOnClickListener(new UserClickListener(this, position));
	
		// 본인의 프로필 이미지 조회하여 설정
		if (required) {
		    
			// For a required feed, the extra text, the frame and the current user's own profile
			// picture from Preferences are shown.
			holder.requiredWriteText.setVisibility(View.VISIBLE);
			holder.requiredProfileImage.setVisibility(View.VISIBLE);
			holder.pildokFrame.setVisibility(View.VISIBLE);

			final String imageUrl = Preferences.getInstance().getProfileImageUrl();
			if (!StringUtils.isEmpty(imageUrl)) {
			    
				ImageLoadUtils.loadProfileImageFaded(holder.requiredProfileImage
				        , imageUrl);
			}
			else {
                holder.requiredProfileImage.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.img_profile_basic));
            }
		}
		else {
            // INVISIBLE hides these views but keeps their space in the layout.
            holder.requiredWriteText.setVisibility(View.INVISIBLE);
            holder.requiredProfileImage.setVisibility(View.INVISIBLE);
            holder.pildokFrame.setVisibility(View.INVISIBLE);
        }

		
		// 피드 업데이트 날자 설정
		holder.updateAtText.setText(dateTimeFormatted);

		// Type 0 is a post, types 1 to 3 are notification rows, and any other value leaves the
		// reset state from above.
		switch (type) { //타입별로 뷰 설정
		case 0:
			final String contents = feed.getContent();
			final String mediaUrl = feed.getMediaUrl();
			final int replyCount = feed.getCommentCount();
			final int likeCount = feed.getLikeCount();
			final int mediaType = feed.getMediaType();

			holder.nameText.setText(displayName);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.contentsText.setVisibility(View.VISIBLE);

			String message = contents;

			// 미디어 타입이 알수 없는 타입이면 지원하지 않는 타입 메세지 출력
			if (mediaType == -1) {
				message = context.getString(R.string.error_message_for_not_supported_media_type);
			}

			// 컨텐츠 텍스트가 있으면 설정한다
			if (!StringUtils.isEmpty(message)) {
				// The text is shown trimmed, capped at 20 lines, and made clickable only when
				// there is something to show.
				holder.contentsText.setMaxLines(20);
				holder.contentsText.setVisibility(View.VISIBLE);
				holder.contentsText.setText(message.trim());
				holder.contentsText.setOnClickListener(new ContentsClickListener(this, position));
			}
			else { //없으면 안보이게 한다.
                holder.contentsText.setVisibility(View.GONE);
            }

			// 이미지는 가로 폭 정사각형으로 설정
            if (mediaType == 1) {
                final int width = DeviceInfo.getInstance().getDisplay().getWidth();
                // The side is the display width less 9 on each side; a 720-pixel-wide display
                // gives a 702 by 702 image.
                final int size = width - 2 * 9;
                
                ViewGroup.LayoutParams params = holder.articleImage.getLayoutParams();
                params.width = size;
                params.height = size;

                holder.articleImage.setLayoutParams(params);

                ImageLoadUtils.loadDefaultImage(holder.articleImage, mediaUrl);
                holder.articleImage.setVisibility(View.VISIBLE);
                holder.articleImage.setOnClickListener(new ArticleImageClickListener(this, position));
            }
            else {
                holder.articleImage.setVisibility(View.GONE);
            }

            //  댓글 숫자 표시 처리
            if (replyCount > 0) {
                holder.replyCountText.setText(String.valueOf(replyCount));
                holder.replyCountText.setVisibility(View.VISIBLE);
                holder.replyIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.replyCountText.setVisibility(View.GONE);
                holder.replyIcon.setVisibility(View.GONE);
            }

            if (likeCount > 0) {
                holder.likeCountText.setText(String.valueOf(likeCount));
                holder.likeCountText.setVisibility(View.VISIBLE);
                holder.likeIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.likeCountText.setVisibility(View.GONE);
                holder.likeIcon.setVisibility(View.GONE);
            }

            // 좋아요나 코멘트가 하나도 없다면 정보 박스를 안보이게 한다.
            if ((replyCount > 0 || likeCount > 0) || required) { //리퀴어드로 비었으면정보 컨테이너 보이게..
                holder.informationLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.informationLayout.setVisibility(View.INVISIBLE);
            }
            break;

        case 1:
        case 2:
        case 3:
            // Notification rows hide the post body and the actor name and show only the
            // notification text.
            holder.contentLayout.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);

            final String content = feed.getContent();
            holder.notiText.setText(content);
            holder.notiText.setSelected(true);
            holder.informationRelativeLayout.setVisibility(View.VISIBLE);

            // Type 3 needs a non-empty objects list whose first entry is a map holding a non-null
            // String under "object_type"; otherwise this block throws.
            if (type == 3) {
                // 우선 이 타입의 알림일 경우 타입을 검사한다.
                final List objects = feed.getObjects();
                final Map objectMap = (Map) objects.get(0);//검사할 부분은 object안에 map중 object type 데이터
                final String objectType = (String) objectMap.get("object_type");
            
                // A profile image change hides the content area; any other object type shows it.
                if (objectType.equals("profile.profile_image_path")) {
                    // 프로필 타입이 이미지 변경일시 표시되지 않게 처리..
                    holder.contentLayout.setVisibility(View.GONE);
                }
                else {
                    holder.contentLayout.setVisibility(View.VISIBLE);
                }
            }
            else if (type != 1 && type != 2) {
                holder.notiText.setOnClickListener(null);
            }

            break;

        default:
            break;
		}

		return v;
	}
}
