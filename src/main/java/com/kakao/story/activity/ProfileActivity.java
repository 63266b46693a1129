/*
 * Shows one user's profile screen: a header with background and profile images, counts, birthday
 * and a friend-request button, over a list of that user's feeds laid out four to a row. onCreate
 * and onNewIntent read the target id from the intent and mark the activity ready; onResume then
 * decides whether the profile is the viewer's own and calls refreshProfile. The network callbacks
 * fill user and feeds, and updateProfile and updateFeedList turn them into views. Scrolling to the
 * footer pages in more feeds after the last loaded post, and broadcast notifications trigger
 * refreshes while the activity is alive.
 */
package com.kakao.story.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.story.adapter.DialogItem;
import com.kakao.story.adapter.DialogListAdapter;
import com.kakao.story.adapter.ProfileContentAdapter;
import com.kakao.story.api.ProfileUpdateField;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.DateFormatter;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.listener.OnViewIntsListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;
import com.kakao.story.model.User;
import com.kakao.story.protocol.ProtocolController;

import java.util.ArrayList;

public class ProfileActivity extends TabMenuActivity implements AbsListView.OnScrollListener, OnViewIntsListener {

	// constants 
	private final int rowSize = 4; 

	// layouts 
	private RelativeLayout progressLayout = null; 
	private RelativeLayout updateParent = null; 
	RelativeLayout titleLayout = null;
	private RelativeLayout headerView = null; 
	private RelativeLayout infoContent = null; 
	RelativeLayout profileInfo = null; 
	ListView profileList = null; 
	ImageView largeImage = null; 
	ImageView smallImage = null; 
	
	// text views 
	TextView storyCountText = null; 
	TextView friendsCountText = null; 
	TextView birthdayText = null; 
	TextView userNameText = null; 
	
	// buttons 
	Button requestFriendButton = null; 
	
	private ImageView notAddMoreImage = null; 
	private ImageView loadAnimationImage = null; 

	// custom adapter 
	ProfileContentAdapter contentAdapter = null; 
	
	ArrayList<Feed> feeds = null; 
	User user = null; 
	Feed selectedFeed = null; 
	private DialogListAdapter dialogAdapter = null; 
	
	private Animation rotateAnimation = null; 
	/**
	 * Each inner list is one list row of up to rowSize feeds; the adapter is given this same list
	 * object, so it is cleared and refilled in place rather than replaced.
	 */
	ArrayList<ArrayList<Feed>> rows = new ArrayList<ArrayList<Feed>>(); 
	
	// integers 
	int imageType = 1; 
	/**
	 * Stays -1 when the intent carries no non-Kakao id; onKeyDown, onResume and
	 * onPrepareOptionsMenu treat a negative value as the viewer's own top-level profile.
	 */
	int profileId = -1; 
	private int accountId = -1; 
	private int idType = -1; 
	
	// strings 
	String relationship = ""; 

	/**
	 * Time of the back press that showed the exit hint; starting at 0 makes the first press always
	 * show the hint.
	 */
	private long lastBackPressTime = 0;
	
	// boolean value 
	boolean isMyProfile = true; 
	/**
	 * Set again by refreshProfile; while true, scrolling to the bottom requests no more feeds.
	 */
	boolean endReached = false;
	/**
	 * Set just before a paging request so repeated idle scroll events cannot send a second request
	 * for the same page.
	 */
	boolean isLoadingMore = false;

	/**
	 * show profile image select dialog 
	 * 
	 * @param type {@link #imageType}
	 */
	private void showImageDialog(int type) {
		
		Logger.logDebugLine();
		
		// Returns without doing anything until a profile has been loaded; when user is set, feeds
		// must also be non-null because its size is read next.
		Boolean isEmpty = (user != null) ? false : true; 

		if (isEmpty == false) {
			int storyAlbumCount = feeds.size(); 
			imageType = type; 

			// The adapter is created once and then cleared, so the dialog never keeps options from
			// the previous call.
			if (dialogAdapter == null) {
				dialogAdapter = new DialogListAdapter(activity);
			} 

			else {
				dialogAdapter.clear();
			}

			// The integer given to each item (0 camera, 1 gallery, 2 story album, 3 default image)
			// is what photoChoiceListener receives to decide the action.
			DialogItem camera = new DialogItem(getString(R.string.select_camera),
					0, null);
			DialogItem gallery = new DialogItem(getString(R.string.select_album),
					1, null);

			dialogAdapter.add(camera);
			dialogAdapter.add(gallery);

			// The story album choice is offered only when at least one feed is loaded.
			if (storyAlbumCount > 0) {
				DialogItem storyAlbum = new DialogItem(
						getString(R.string.select_story_album), 2,
						null);
				dialogAdapter.add(storyAlbum);
			}

			if (type == 1) {

				String defaultImageUrl = user.getBgImageUrl(); 
				int defaultImageId = user.getDefaultBgId(); 
				// A "reset to default" choice appears only when a background URL is set and the
				// default background id is negative.
				Boolean hasDefaultImage = (StringUtils.isEmpty(defaultImageUrl) == false && defaultImageId < 0) ? true : false; 

				if (hasDefaultImage == true) {
					DialogItem defaultImage = new DialogItem(getString(R.string.text_change_normal_image),
							3, largeImage);
					dialogAdapter.add(defaultImage);
				} 

				// For the background the dialog is not shown here; tapping the large image or
				// calling showBgImageDialog shows it later.
				largeImage.setOnClickListener(new ProfileBgImageClickListener(this));
			}

			else {
				// The profile-image type shows the list at once under the profile image title.
				showChoiceDialog(R.string.edit_profile_image_title);
			}
		}
	}

	/**
	 * show dialog 
	 */
	private void showChoiceDialog(int title) {

		Logger.logDebugLine(); 
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Selections from the list go to photoChoiceListener, which reads the item codes set in
		// showImageDialog.
		builder.setTitle(title).setAdapter(dialogAdapter, photoChoiceListener)
		.create();
		builder.show();
	}

	/**
	 * clear view and info 
	 */
	private void clearProfile() {

		largeImage.setImageBitmap(null);
		smallImage.setImageBitmap(null);

		profileInfo.setVisibility(View.GONE);
		requestFriendButton.setVisibility(View.GONE);

		storyCountText.setText("");
		friendsCountText.setText("");
		birthdayText.setText("");
		userNameText.setText("");

		loadAnimationImage.clearAnimation();
		
		// Clearing in place and notifying keeps the shared adapter from drawing stale rows.
		if(rows != null) {
			rows.clear();
		
			if(contentAdapter != null) {
				contentAdapter.setRows(rows);
				contentAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * set list end? 
	 * 
	 * @param isEnd True means list is end
	 */
	final void setListEnd(boolean isEnd) {
		
		Logger.logDebugLine(); 
		Logger.logDebugLine();
		
		// true swaps the loading spinner for the "no more" image; false shows the spinner and
		// starts its rotation.
		if (isEnd == true) {
			updateParent.setVisibility(View.GONE); 
			notAddMoreImage.setVisibility(View.VISIBLE); 
			loadAnimationImage.clearAnimation();
		} 
		
		else {
			updateParent.setVisibility(View.VISIBLE); 
			notAddMoreImage.setVisibility(View.GONE); 
			loadAnimationImage.startAnimation(rotateAnimation);
		} 
	}

	/**
	 * show or hide the profile information; updateProfile shows it again after a reload 
	 */
	final void setProfileInfoVisible(boolean visible) {
		profileInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * read Intent
	 */

	private void readIntent() {
		
		Intent intent = getIntent();
		
		// The id type is read first because it decides which field the following KEY_ID fills.
		if (intent.hasExtra("KEY_ID_TYPE")) {
			idType = intent.getIntExtra("KEY_ID_TYPE", -1);
		}
		
		if (intent.hasExtra("KEY_ID")) {
			
			int id = intent.getIntExtra("KEY_ID", -1);
			
			// A Kakao account id goes to accountId for a search lookup; any other id is a profile
			// id. Missing extras leave the previous values, which matters when onNewIntent reuses
			// the activity.
			if (idType == AccountType.KakaoAccount.getCode()) {
				accountId = id;
			} 
			
			else {
				profileId = id;
			}
		}
		
		Logger.logDebugLine();
	} 
	
	/**
	 * refresh profile 
	 */
	final void refreshProfile() {

		Logger.logDebugLine();
		Logger.logInfoLine();

		// The same id type chosen in readIntent picks the request: a profile search by account id
		// or a direct profile load by profile id. Both show a waiting dialog and reset endReached
		// so paging can start again.
		if (idType == AccountType.KakaoAccount.getCode()) {
			
			Logger.logDebugLine();
			Logger.logInfoLine();

			dialogHelper.showWaiting();
			endReached = false; 
			networkManager.searchProfile(new ProfileSearchCallback(this), accountId);
		}

		else {
			dialogHelper.showWaiting();
			endReached = false; 
			networkManager.requestProfile(new ProfileLoadCallback(this), profileId);
		}
	}

	/**
	 * delete the background image, going back to the default 
	 */
	void deleteBgImage() {

		Logger.logDebugLine();
		networkManager.deleteProfileField(new ProfilePhotoDeleteCallback(this), ProfileUpdateField.BgImage);
	}

	/**
	 * show background image select dialog 
	 */
	void showBgImageDialog() {

		showImageDialog(1);
		showChoiceDialog(R.string.edit_profile_bg_image_title);
	}

	/**
	 * alert for withdrawn member 
	 */
	void showWithdrawnMemberAlert() {

		// The finish task passed as callback runs when the alert is dismissed.
		dialogHelper.showAlertWithCallback(R.string.error_message_for_withraw_member, new ProfileFinishTask(this));
	}

	/**
	 * show loaded profile info 
	 */
	void updateProfile() {

		Logger.logDebugLine();

		if (user != null) {

			String bgImageUrl = user.getBgImageUrl();
			String profileThumbnailUrl = user.getProfileThumbnailUrl();
			// Kept in a field because updateFeedList's permission filter reads it, so the feed
			// filtering depends on this value having been set.
			relationship = user.getRelationship();
			int storyCount = user.getStoryCount();
			int friendCount = user.getFriendCount();
			String userName = user.getName();
			String birthday = user.getBirthday();

			Logger.logDebugLine();
			Logger.logDebugLine();
			Logger.logDebugLine();
			Logger.logDebugLine();

			profileInfo.setVisibility(View.VISIBLE);

			if (StringUtils.isEmpty(bgImageUrl) == false) {
				ImageLoadUtils.loadImage(largeImage, bgImageUrl);
			}

			else {
				largeImage.setImageBitmap(null);
			}

			if (StringUtils.isEmpty(profileThumbnailUrl) == false) {
				ImageLoadUtils.loadProfileImageFaded(smallImage, profileThumbnailUrl);
			}

			else {
				smallImage.setImageResource(R.drawable.img_profile_basic);
			}

			Logger.logDebugLine();

			// For someone else's profile with an empty relationship, the button's visibility is
			// left unchanged.
			if (isMyProfile == false) {

				if (StringUtils.isEmpty(relationship) == false) {

					// friend request is offered only for relationship "N"
					if (relationship.equals("N")) {
						requestFriendButton.setVisibility(View.VISIBLE);
						requestFriendButton.setOnClickListener(this);
					}

					else {
						requestFriendButton.setVisibility(View.GONE);
					}
				}
			}

			else {
				requestFriendButton.setVisibility(View.GONE);
			}

			Logger.logDebugLine();
			Logger.logDebugLine();
			Logger.logDebugLine();

			storyCountText.setText(String.valueOf(storyCount));
			friendsCountText.setText(String.valueOf(friendCount));
			userNameText.setText(userName);

			if (StringUtils.isEmpty(birthday) == false) {
				String birthdayLabel = String.format(getString(R.string.profile_text_birthday),
						DateFormatter.formatBirthday(birthday));
				birthdayText.setText(birthdayLabel);
				birthdayText.setVisibility(View.VISIBLE);
			}

			else {
				birthdayText.setVisibility(View.GONE);
			}

			// For the viewer's own profile this prepares the background options and makes the
			// large image open them on tap.
			if (isMyProfile == true) {
				showImageDialog(1);
			}
		}
	}

	/**
	 * split loaded feeds into rows and show them 
	 */
	void updateFeedList() {

		Logger.logDebugLine();
		ArrayList<Feed> list = feeds;
		Logger.logDebugLine();

		// Rows are rebuilt from scratch on each load: 10 visible feeds give rows of 4, 4 and 2.
		if (rows != null) {
			rows.clear();
		}

		ArrayList<Feed> row = new ArrayList<Feed>();
		int size = list.size();
		Logger.logDebugLine();

		for (int i = 0; i < size; i++) {

			Feed feed = list.get(i);

			// "F" feeds are skipped while the relationship is "N", "R" or "C"
			if (!feed.getPermission().equals("F") || !relationship.equals("N") && !relationship.equals("R") && !relationship.equals("C")) {

				// A row is closed only when the next feed arrives, so no empty row is ever added.
				if (row.size() >= rowSize) {
					rows.add(row);
					row = new ArrayList<Feed>();
				}

				row.add(feed);
			}
		}

		// the last row may be partly filled
		if (row.size() > 0) {
			rows.add(row);
		}

		Logger.logDebugLine();

		// With no rows the scroll listener is removed, so an empty list never triggers paging.
		if (rows != null && rows.size() > 0) {
			profileList.setOnScrollListener(this);
		}

		else {
			profileList.setOnScrollListener(null);
		}

		if (contentAdapter == null) {
			contentAdapter = new ProfileContentAdapter(this, rows, this);
			profileList.setAdapter(contentAdapter);
		}

		else {
			contentAdapter.setRows(rows);
			contentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onItemEvent(View v, int groupPosition, int childPosition) {
		
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		// groupPosition indexes rows and childPosition the feed inside that row, matching the
		// layout built in updateFeedList.
		ArrayList<Feed> children = rows.get(groupPosition); 
		selectedFeed = children.get(childPosition);

		if (selectedFeed != null) {
			
			// Clearing the unread flag and notifying lets the cell redraw without its unread mark
			// before the detail screen opens.
			if (selectedFeed.isHasUnreadReaction() == true) {
				selectedFeed.setHasUnreadReaction(false);
				contentAdapter.notifyDataSetChanged();
			}

			// The selected feed is handed to userInfoManager before the detail activity starts.
			userInfoManager.setFeed(selectedFeed);
			
			String feedId = selectedFeed.getPostId(); 
			int profileId = user.getUserId(); 
			startActivity(IntentFactory.getSingleArticleDetailIntent(this, feedId, profileId));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		switch (requestCode) {
		
			// Request code 2 is the image-change result; on success the profile reloads and
			// imageType picks which toast confirms the change.
			case 2:   

				Logger.logDebugLine();

				if (resultCode == Activity.RESULT_OK) {

					refreshProfile();

					if (imageType == 1) {
						showCustomToast(R.drawable.icon_profile_bgchange_bubblenoti, R.string.msg_frofile_bg_changed);
					}  
					
					else if (imageType == 2) {
						showCustomToast(R.drawable.icon_profile_kakao_bubblenoti, R.string.msg_guide_for_alert_of_connect_kakaotalk);
					} 
				}

				break;

			default:

				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			/////////////////////
			// Home button 
			/////////////////////
			case R.id.ID_BT_HOME: 
				
				Logger.logDebugLine();
				startActivity(IntentFactory.getMainTabIntentWithIndex(this, 0));
				break;
			
			/////////////////////
			// Request friend 
			/////////////////////
			case R.id.ID_BT_REQUEST_FRIEND: 
				
				Logger.logDebugLine();
				// The request is sent for the displayed profile's id with a waiting message shown
				// until the callback runs.
				int userId = profileId; 
				Logger.logDebugLine();
				Logger.logDebugLine();
				dialogHelper.showWaitingWithMessage(R.string.alert_waiting_for_request_friend);
				ProtocolController.getInstance().sendFriendRequest(new FriendRequestCallback(this), userId, true); 
				break; 
				
			/////////////////////
			// Profile image 
			/////////////////////
			case R.id.ID_IV_PROFILE_SMALL: 
				
				Logger.logDebugLine();
				String profileImageUrl = user.getProfileImageUrl(); 
				
				// An existing image opens the full-size viewer; with no image, only the owner is
				// offered the profile-image picker.
				if (StringUtils.isEmpty(profileImageUrl) == false) {
					startActivity(IntentFactory.getImageDetailIntent(this, isMyProfile, profileImageUrl));
				} 
				
				else if (isMyProfile == true) {
					showImageDialog(2);
				} 
				
				break; 
				
			default: 
				
				break; 
		} 
		
		// Runs for every id, including handled ones, so the base class can act on shared views.
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_profile);

		// These handlers are field instances created at construction, so they already exist here
		// even though they are declared lower in the class.
		notificationHelper.addListener("EDIT_PROFILE_BG_CHANGED", this, new ProfileBgChangedHandler(this));
		notificationHelper.addListener("PROFILE_SCROLL_TO_TOP", this, new ProfileListScrollHandler(this));
		notificationHelper.addListener("REFRESH_PAGE", this, new ProfileRefreshPageHandler(this));
		
		notificationHelper.addListener("EDIT_PROFILE_IMG_CHANGED", this, refreshHandler);
		notificationHelper.addListener("LOGIN_APPLICATION", this, refreshHandler);
		notificationHelper.addListener("SUMIT_NEW_ARTICLE", this, refreshHandler);
		notificationHelper.addListener("DELETED_ARTICLE", this, refreshHandler);
		
		notificationHelper.addListener("ARTICLE_DATA_CHANDED", this, articleChangedHandler);
		
		readIntent(); 
		Logger.logDebugLine(); 

		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_animation);
		// The progress view is inflated on its own and later attached as the list footer; its
		// three parts are toggled by setListEnd.
		progressLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_progress, null);

		updateParent = (RelativeLayout) progressLayout.findViewById(R.id.ID_UPDATE_PARENT);
		notAddMoreImage = (ImageView) progressLayout.findViewById(R.id.ID_IV_NOT_ADD_MORE);
		loadAnimationImage = (ImageView) progressLayout.findViewById(R.id.ID_IV_LOAD_ANIMATION);

		updateParent.setVisibility(View.VISIBLE);
		notAddMoreImage.setVisibility(View.GONE);
		progressLayout.setOnClickListener(null);
		loadAnimationImage.clearAnimation();

		titleLayout = (RelativeLayout) findViewById(R.id.ID_RL_TITLE);
		headerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_profile_content_header, null);
		
		profileList = (ListView) findViewById(R.id.ID_LV_PROFILE_LIST);
		// The header must be added before setAdapter, which is called later in updateFeedList.
		profileList.addHeaderView(headerView);
		profileList.setDividerHeight(0);
		profileList.setDivider(null);

		profileInfo = (RelativeLayout) headerView.findViewById(R.id.ID_RL_PROFILE_INFORMATION);
		largeImage = (ImageView) headerView.findViewById(R.id.ID_IV_PROFILE_LARGE);
		infoContent = (RelativeLayout) headerView.findViewById(R.id.ID_RL_INFO_CONTENT);
		smallImage = (ImageView) findViewById(R.id.ID_IV_PROFILE_SMALL);

		storyCountText = (TextView) findViewById(R.id.ID_TV_STROY_COUNT);
		friendsCountText = (TextView) findViewById(R.id.ID_TV_FRIENDS_COUNT);
		birthdayText = (TextView) findViewById(R.id.ID_TV_BIRTHDAY);
		userNameText = (TextView) findViewById(R.id.ID_TV_USER_NAME);
		requestFriendButton = (Button) findViewById(R.id.ID_BT_REQUEST_FRIEND);
		
		profileInfo.setOnClickListener(null);
		headerView.setOnClickListener(null);
		
		smallImage.setOnClickListener(this);
		infoContent.setOnClickListener(this); 

		// The background image is made square at screen width, and the profile image a quarter of
		// the width minus 30 pixels: a 720-pixel screen gives 172, with its frame 184 by 178.
		int screenWidth = DeviceInfo.getInstance().getDisplay().getWidth();
		ViewGroup.LayoutParams largeParams = largeImage.getLayoutParams();

		largeParams.width = screenWidth;
		largeParams.height = screenWidth;
		largeImage.setLayoutParams(largeParams);

		int profileImgSize = (screenWidth - 30) / 4;
		Logger.logInfoLine();

		ViewGroup.LayoutParams infoParams = infoContent.getLayoutParams();

		infoParams.width = profileImgSize + 12;
		infoParams.height = profileImgSize + 6;
		infoContent.setLayoutParams(infoParams);

		ViewGroup.LayoutParams smallParams = smallImage.getLayoutParams();

		smallParams.width = profileImgSize;
		smallParams.height = profileImgSize;
		smallImage.setLayoutParams(smallParams);

		profileList.addFooterView(progressLayout);
		// The footer starts invisible but still takes up space until paging shows it.
		updateParent.setVisibility(View.INVISIBLE);

		// Marks the activity for loading; the first onResume sees this and calls refreshProfile.
		setReady(true);
	}
	
	/**
	 * image selecting listener 
	 */
	private DialogInterface.OnClickListener photoChoiceListener = new ProfilePhotoChoiceListener(this);

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		

		// Removes each of the eight keys registered in onCreate so no handler fires after
		// destruction.
		notificationHelper.removeListener("EDIT_PROFILE_BG_CHANGED", this);
		notificationHelper.removeListener("REFRESH_PAGE", this);

		notificationHelper.removeListener("EDIT_PROFILE_IMG_CHANGED", this);
		
		notificationHelper.removeListener("LOGIN_APPLICATION", this);
		notificationHelper.removeListener("SUMIT_NEW_ARTICLE", this);
		notificationHelper.removeListener("DELETED_ARTICLE", this);
		
		notificationHelper.removeListener("PROFILE_SCROLL_TO_TOP", this);
		notificationHelper.removeListener("ARTICLE_DATA_CHANDED", this);
		
		clearProfile();
	}
	
	/**
	 * Hardware key listener
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumed = false;

		switch (keyCode) {

			/////////////////////
			// Back key 
			/////////////////////
			case KeyEvent.KEYCODE_BACK:  
				
				// On the viewer's own top-level profile, back must be pressed twice within 5000
				// ms: a press at t shows the hint, and one at t+3000 goes to the default handling.
				// Other profiles just finish.
				if (profileId < 0) {
					
					long currentTime = System.currentTimeMillis();

					if(currentTime - lastBackPressTime > 5000L) {
						lastBackPressTime = currentTime;
						Toast.makeText(this, getString(R.string.message_for_back_key_guide), Toast.LENGTH_SHORT).show();
						consumed = true;
					} 

					else {
						consumed = super.onKeyDown(keyCode, event);
					}
				} 
				
				else {
					finish();
					consumed = true;
				} 
				
				break; 

			default: 
				
				consumed = super.onKeyDown(keyCode, event);
				break;
		} 

		return consumed;
	}

	@Override
	public void onNewIntent(Intent intent) {

		Logger.logDebugLine();
		super.onNewIntent(intent);

		setIntent(intent);
		clearProfile(); 
		readIntent(); 		

		setReady(true);
	}

	/**
	 * Menu item selection
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean consumed = true;

		switch (item.getItemId()) {
			
			case R.id.refresh_window: 

				refreshProfile();
				// Returning false still lets the selection reach other handlers after the refresh
				// starts.
				consumed = false;

				break;

			/////////////////////
			// Go home 
			/////////////////////
			case R.id.go_home: 

				startActivity(IntentFactory.getMainTabIntentWithIndex(this, 0));

				break;
				
			/////////////////////
			// Edit my profile 
			/////////////////////
			case R.id.edit_profile: 
				
				Intent editProfileIntent = IntentFactory.getMyProfileSettingIntent(this);
				startActivity(editProfileIntent); 
				
				break; 
				
			default: 

				consumed = false;

				break;
		} 

		return consumed;
	}

	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		Logger.logDebugLine(); 
		super.onPrepareOptionsMenu(menu);
		MenuInflater inflator = getMenuInflater(); 
		
		if (isMyProfile == true) {
			inflator.inflate(R.menu.menu_edit_profile, menu);
		} 
		
		// The go-home entry is offered only for a positive profile id, not the default -1.
		if (profileId > 0) {
			inflator.inflate(R.menu.menu_go_home, menu);
		}
		
		return true; 
	} 

	@Override
	public void onResume() {
		
		super.onResume();
		
		if (isReady() == true) {

			Logger.logDebugLine();
			// The title bar is hidden only for the viewer's own profile reached without a Kakao
			// account id.
			boolean visible = (profileId < 0 && idType != AccountType.KakaoAccount.getCode()) ? false : true; 

			if (visible == false) {
				titleLayout.setVisibility(View.GONE);
			} 
			
			else {
				titleLayout.setVisibility(View.VISIBLE);
			}

			notAddMoreImage.setVisibility(View.GONE);

			int myuserId = appConfig.getUserId(); 
			// A negative profileId or one equal to the signed-in user's id counts as the own
			// profile: with user id 7, ids 7 and -1 give true and 9 gives false.
			isMyProfile = (myuserId != profileId && profileId >= 0) ? false : true;
			
			refreshProfile();
			// Clearing the ready flag means later resumes only refresh list cells instead of
			// reloading the profile.
			setReady(false);
		}
		
		else {
			
			boolean isLoading = isLoading(); 
			
			if (isLoading == true && contentAdapter != null) {
				contentAdapter.notifyDataSetChanged();
			}
		}

		setLoading(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			int lastItem = view.getLastVisiblePosition();
			int count = profileList.getCount(); 
			// The count includes the header and footer, so this is true only when the footer is on
			// screen.
			boolean isSeen = (lastItem == count - 1) ? true : false; 

			if (isSeen == true && endReached == false) {
				
				// Paging continues after the last loaded post: its id is the marker for the next
				// page, and the owner is the signed-in user on the own profile.
				ArrayList<Feed> lastRow = contentAdapter.getRow(contentAdapter.getCount() - 1); 
				
				if (lastRow != null && isLoadingMore == false) {

					updateParent.setVisibility(View.VISIBLE);

					int last = lastRow.size() - 1; 
					Feed lastFeed = lastRow.get(last); 
					String lastMark = lastFeed.getPostId(); 
					
					Logger.logDebugLine();
					int ownerId = (isMyProfile == true) ? appConfig.getUserId() : profileId; 
					setListEnd(false);
					isLoadingMore = true;
					networkManager.requestActivities(new ProfileMoreFeedsCallback(this), ownerId, lastMark);
				}
			}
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
	 * Registered in onCreate for several notification keys, so any of them reloads the profile.
	 */
	public Handler refreshHandler = new ProfileRefreshHandler(this);
	public Handler articleChangedHandler = new ProfileArticleChangedHandler(this); 
	Runnable backTask = new ProfileBackTask(this); 

}
