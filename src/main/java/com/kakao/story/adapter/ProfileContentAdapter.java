/*
 * Shows feeds in a grid, four to a row: each row is an ArrayList of Feed objects. getView inflates
 * a row layout, caches its four cells in a ProfileContentViewHolder, hides them, and then lets
 * bindRow fill one cell per feed. A cell shows a blinded image, a loaded thumbnail or coloured
 * text. Taps on a cell or its reply button reach the shared listener as the row position plus a
 * cell index from 0 to 3.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.listener.OnViewIntsListener;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.model.Feed;
import com.kakao.story.widget.EllipsizingTextView;

import java.util.ArrayList;

public final class ProfileContentAdapter extends BaseAdapter {
	private LayoutInflater inflater				= null;
	/**
	 * Rows of the grid; each element is itself an ArrayList of Feed objects, and a null list
	 * counts as zero rows.
	 */
	private ArrayList items						= null;
	/**
	 * Package-private so the ContentCell listener classes can read it when tapped; while it is
	 * null, every cell and reply tap does nothing.
	 */
	OnViewIntsListener listener = null;

	public ProfileContentAdapter(Context context, ArrayList items, OnViewIntsListener listener) {
		this.items = items;
		this.listener = listener;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Gives null for a null list or a negative position; a position at or past the row count
	 * throws IndexOutOfBoundsException from ArrayList.get.
	 */
	public final ArrayList getRow(int position) {
		return this.items != null && position >= 0 ? (ArrayList)this.items.get(position) : null;
	}

	/**
	 * Replaces the rows by reference and does not call notifyDataSetChanged, so the list redraws
	 * only after the caller notifies it.
	 */
	public final void setRows(ArrayList items) {
		this.items = items;
	}

	// each row holds up to four feeds, one per cell
	private void bindRow(ProfileContentViewHolder contentViewHolder, int position) {
		// Needs a non-null list; with a null list getCount returns 0, so the list never asks
		// getView for a row.
		ArrayList row = (ArrayList)this.items.get(position);

		ImageView mediaImageView 			= null;
		EllipsizingTextView textTextView	= null;
		Button replyButton					= null;

		int size = row.size();
		for(int i = 0; i < size; i++) {
			Feed feed = (Feed)row.get(i);

			String thumbnailUrl = feed.getMediaThumbnailUrl();
			int mediaType = feed.getMediaType();
			String content = feed.getContent();
			boolean hasUnreadReaction = feed.isHasUnreadReaction();
			boolean isBlinded = feed.isBlinded();

			// Feed index i picks both the cell and the reported cell index: i=0 fills cell1 with
			// index 0, up to i=3, which fills cell4 with index 3. New listeners are created on
			// each bind, so a recycled view reports this row.
			switch(i) {
				case 0:
					contentViewHolder.cell1.setVisibility(View.VISIBLE);
					mediaImageView = (ImageView)contentViewHolder.cell1.findViewById(R.id.ID_IV_THUMBNAIL);
					textTextView = (EllipsizingTextView)contentViewHolder.cell1.findViewById(R.id.ID_TV_TEXT);
					replyButton = (Button)contentViewHolder.cell1.findViewById(R.id.ID_BT_REPLY);
					contentViewHolder.cell1.setOnClickListener(new ContentCell0ClickListener(this, position));
					replyButton.setOnClickListener(new ContentCell0ReplyClickListener(this, position));
					break;

				case 1:
					contentViewHolder.cell2.setVisibility(View.VISIBLE);
					mediaImageView = (ImageView)contentViewHolder.cell2.findViewById(R.id.ID_IV_THUMBNAIL);
					textTextView = (EllipsizingTextView)contentViewHolder.cell2.findViewById(R.id.ID_TV_TEXT);
					replyButton = (Button)contentViewHolder.cell2.findViewById(R.id.ID_BT_REPLY);
					contentViewHolder.cell2.setOnClickListener(new ContentCell1ClickListener(this, position));
					replyButton.setOnClickListener(new ContentCell1ReplyClickListener(this, position));
					break;

				case 2:
					contentViewHolder.cell3.setVisibility(View.VISIBLE);
					mediaImageView = (ImageView)contentViewHolder.cell3.findViewById(R.id.ID_IV_THUMBNAIL);
					textTextView = (EllipsizingTextView)contentViewHolder.cell3.findViewById(R.id.ID_TV_TEXT);
					replyButton = (Button)contentViewHolder.cell3.findViewById(R.id.ID_BT_REPLY);
					contentViewHolder.cell3.setOnClickListener(new ContentCell2ClickListener(this, position));
					replyButton.setOnClickListener(new ContentCell2ReplyClickListener(this, position));
					break;

				case 3:
					contentViewHolder.cell4.setVisibility(View.VISIBLE);
					mediaImageView = (ImageView)contentViewHolder.cell4.findViewById(R.id.ID_IV_THUMBNAIL);
					textTextView = (EllipsizingTextView)contentViewHolder.cell4.findViewById(R.id.ID_TV_TEXT);
					replyButton = (Button)contentViewHolder.cell4.findViewById(R.id.ID_BT_REPLY);
					contentViewHolder.cell4.setOnClickListener(new ContentCell3ClickListener(this, position));
					replyButton.setOnClickListener(new ContentCell3ReplyClickListener(this, position));
					break;

				default:
					mediaImageView = null;
					textTextView = null;
					replyButton = null;
					break;
			}

			if(isBlinded) {
				mediaImageView.setImageResource(R.drawable.img_profile_delete);
				mediaImageView.setVisibility(View.VISIBLE);
				textTextView.setVisibility(View.GONE);
			} else {
				// Media type 1 loads the feed's thumbnail URL into the image view and hides the
				// text; every other type shows the content as text instead.
				if(mediaType == 1) {
					ImageLoadUtils.loadDefaultProfileImage(mediaImageView, thumbnailUrl);
					mediaImageView.setVisibility(View.VISIBLE);
					textTextView.setVisibility(View.GONE);
				} else {
					// Media type -1 swaps the content for a localized not-supported message, which
					// is then shown like ordinary text.
					if(mediaType == -1) {
						content = GlobalApplication.getInstance().getResources().getString(R.string.error_message_for_not_supported_media_type);
					}

					// background colour cycles with the cell position; text colour follows the background
					int colorIndex = (position + i + 1) % 5;

					// Example of a colour pair: row 2, cell i=1 gives (2+1+1)%5 = 4, so bg_colr_05
					// with article_colr_05, while cell i=2 wraps to index 0 and gets bg_colr_01.
					int backgroundColor = R.color.bg_colr_01;
					int textColor = R.color.bg_colr_01;
					switch(colorIndex) {
						case 0:
						default:
							backgroundColor = R.color.bg_colr_01;
							break;
						case 1:
							backgroundColor = R.color.bg_colr_02;
							break;
						case 2:
							backgroundColor = R.color.bg_colr_03;
							break;
						case 3:
							backgroundColor = R.color.bg_colr_04;
							break;
						case 4:
							backgroundColor = R.color.bg_colr_05;
							break;
					}

					// Maps each background id to its text colour; all five possible ids have a
					// case, so textColor never keeps its starting value.
					switch(backgroundColor) {
						case R.color.bg_colr_01:
							textColor = R.color.article_colr_01;
							break;
						case R.color.bg_colr_02:
							textColor = R.color.article_colr_02;
							break;
						case R.color.bg_colr_03:
							textColor = R.color.article_colr_03;
							break;
						case R.color.bg_colr_04:
							textColor = R.color.article_colr_04;
							break;
						case R.color.bg_colr_05:
							textColor = R.color.article_colr_05;
							break;
					}

					// Text cells set colours and content, then show the text and hide the image,
					// so a recycled cell that last showed media switches to text.
					textTextView.setBackgroundColor(GlobalApplication.getInstance().getResources().getColor(backgroundColor));
					textTextView.setTextColor(GlobalApplication.getInstance().getResources().getColor(textColor));
					textTextView.setText(content);
					textTextView.setVisibility(View.VISIBLE);
					mediaImageView.setVisibility(View.GONE);
				}

				// Hiding the button when there are no unread reactions keeps a recycled cell from
				// showing an earlier feed's button.
				if(hasUnreadReaction)
					replyButton.setVisibility(View.VISIBLE);
				else
					replyButton.setVisibility(View.GONE);
			}
		}
	}

	@Override public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override public final Object getItem(int position) {
		return getRow(position);
	}

	@Override public final long getItemId(int position) {
		return getCount() % 4 > 0 ? 0L : 1L; 
	}

	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		ProfileContentViewHolder contentViewHolder = null;

		// Inflation and cell sizing happen only for new views; recycled views reuse the holder
		// stored in their tag.
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.view_profile_content_list_item, null);
			convertView.setOnClickListener(null);

			// Cell side length: display width minus 30, split four ways with integer division.
			// Example: a 720-pixel-wide display gives (720 - 30) / 4 = 172, dropping the remainder
			// of 2.
			int width = (DeviceInfo.getInstance().getDisplay().getWidth() - 30)/4;

			String msg = "++ childSize : " + width;
			Logger.logInfoLine();

			contentViewHolder = new ProfileContentViewHolder(this);
			contentViewHolder.cell1 = (RelativeLayout)convertView.findViewById(R.id.ID_RL_VIEW_PROFILE_CONTENT_01);
			contentViewHolder.cell2 = (RelativeLayout)convertView.findViewById(R.id.ID_RL_VIEW_PROFILE_CONTENT_02);
			contentViewHolder.cell3 = (RelativeLayout)convertView.findViewById(R.id.ID_RL_VIEW_PROFILE_CONTENT_03);
			contentViewHolder.cell4 = (RelativeLayout)convertView.findViewById(R.id.ID_RL_VIEW_PROFILE_CONTENT_04);

			// Each cell gets the same width and height, which makes it square; setLayoutParams is
			// called again so the changed sizes take effect.
			ViewGroup.LayoutParams param1 = contentViewHolder.cell1.getLayoutParams();
			ViewGroup.LayoutParams param2 = contentViewHolder.cell2.getLayoutParams();
			ViewGroup.LayoutParams param3 = contentViewHolder.cell3.getLayoutParams();
			ViewGroup.LayoutParams param4 = contentViewHolder.cell4.getLayoutParams();

			param1.width = width;
			param2.width = width;
			param3.width = width;
			param4.width = width;

			param1.height = width;
			param2.height = width;
			param3.height = width;
			param4.height = width;

			contentViewHolder.cell1.setLayoutParams(param1);
			contentViewHolder.cell2.setLayoutParams(param2);
			contentViewHolder.cell3.setLayoutParams(param3);
			contentViewHolder.cell4.setLayoutParams(param4);

			convertView.setTag(contentViewHolder);
		} else {
			contentViewHolder = (ProfileContentViewHolder)convertView.getTag();
		}

		// All four cells are hidden before binding, and bindRow reveals only as many as the row
		// has feeds; INVISIBLE rather than GONE keeps empty slots taking space, so a short row
		// stays aligned.
		contentViewHolder.cell1.setVisibility(View.INVISIBLE);
		contentViewHolder.cell2.setVisibility(View.INVISIBLE);
		contentViewHolder.cell3.setVisibility(View.INVISIBLE);
		contentViewHolder.cell4.setVisibility(View.INVISIBLE);

		bindRow(contentViewHolder, position);

		return convertView;
	}
}
