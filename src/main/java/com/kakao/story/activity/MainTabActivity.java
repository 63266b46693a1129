/*
 * Hosts a four-tab screen (feeds, profile, friends, settings) under a custom title bar. It
 * forwards each lifecycle callback to an ActivityLifecycleHelper and keeps the friends and
 * settings tab badges in step with counts from the server. onCreate builds the title bar and tabs,
 * sends an account-settings request and a new-count request, and registers eight event-bus
 * listeners that onDestroy removes under the same key. onStart takes any pending link parameters
 * from DataHolder and acts on them: it opens an article, profile or posting screen, or it shows a
 * link-error dialog. It then clears those parameters and selects the tab at currentIndex, which
 * onNewIntent or the "acceptFriends" link may have changed.
 */
package com.kakao.story.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.ImageUtils;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.filter.PhotoFilter;
import com.kakao.story.filter.ScreenScale;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.http.QueryParams;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.listener.OnIntListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Counters;
import com.kakao.story.model.Preferences;
import com.kakao.story.model.StorySettings;
import com.kakao.story.config.AppConstants;
import com.kakao.story.protocol.ContextHolder;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.protocol.ProtocolController;
import com.kakao.story.widget.DropDownView;

/**
 * Acts as the click listener for the title text and as the OnIntListener for the drop-down menu,
 * whose choices arrive in onValue.
 */
public class MainTabActivity extends TabActivity implements View.OnClickListener, OnIntListener {
	
	/**
	 * Created in the constructor so that every lifecycle method can forward to it; each override
	 * calls super first and then the matching dispatch method.
	 */
	protected ActivityLifecycleHelper activityController = null;
	
	/**
	 * These three stay null until onCreate copies them from activityController after
	 * dispatchCreate, so onKeyDown and onDestroy depend on onCreate having run.
	 */
	protected Preferences session = null;
	protected DialogHelper dialogHelper = null;
	protected NotificationCenter eventBus = null;
	
	/**
	 * Holds the title text of the inflated title bar; onCreate sets it to the app name.
	 */
	private TextView titleView = null;
	
	/**
	 * Both badges are taken from the friends and settings tab items in onCreate;
	 * onNewCountReceived dereferences them, so counts must not be applied before onCreate has
	 * built the tabs.
	 */
	Button friendsBadge = null;
	Button settingBadge = null;
	
	/**
	 * Index into the tabs in the order onCreate adds them: 0 news, 1 profile, 2 friends, 3
	 * setting.
	 */
	int currentIndex = 0;
	
	/**
	 * Built during field initialization with a reference to this, before the constructor body
	 * runs.
	 */
	private ResultHandler accountSettingsCallback = new MainTabAccountSettingsCallback(this);
	
	
	/**
	 * Constructor
	 */
	public MainTabActivity() {
		
		// The helper must exist before any lifecycle callback, because onCreate calls
		// dispatchCreate and reads its fields.
		activityController = new ActivityLifecycleHelper(this);
		activityController.logNew();
	}
	
	/**
	 * Sends the account-settings request; the reply is handled by accountSettingsCallback, not
	 * here.
	 */
	final void requestAccountSettings() {

		Logger.logDebugLine();
		
		ProtocolController.getInstance().requestAccountSettings(accountSettingsCallback);
	}
	
	/**
	 * Shows the server alert if there is one, otherwise updates the tab badges.
	 */
	static void onNewCountReceived(MainTabActivity activity, Counters counters) {
		
		Logger.logDebugLine();
		
		// A server alert takes priority: while one is present the badges are left exactly as they
		// were.
		if (counters.hasAlert()) {
			
			String alertMessage = counters.getAlertMessage();
			String alertUrl = counters.getAlertUrl();
			
			String alertMessageLog = "++ alertMsg : " + alertMessage;
			Logger.logDebugLine();
			String alertUrlLog = "++ alertUrl : " + alertUrl;
			Logger.logDebugLine();
			
			// Opens alertUrl; it is attached to the negative "update" button, while the positive
			// OK button gets a cancel listener.
			MainTabOpenUrlRunnable updateTask = new MainTabOpenUrlRunnable(activity, alertUrl);
			
			// Built on the context from ContextHolder rather than on the activity passed in.
			AlertDialog.Builder builder = new AlertDialog.Builder(ContextHolder.getContext());
			builder.setMessage(alertMessage);
			// Not cancelable, so the dialog can only be closed through one of its two buttons.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.OK, new MainTabCancelListener(activity));
			builder.setNegativeButton(R.string.text_update, new MainTabRunnableDialogListener(activity, updateTask));
			
			// An exception thrown by show is logged and not rethrown, so a failed alert leaves the
			// badges unchanged.
			try {
				builder.show();
			} catch (Exception e) {
				Logger.logErrorError(e);
			}
		} else {
			
			// For example, 3 pending requests make the friends badge visible with the text "3"; 0
			// or a negative count hides it.
			int friendRequestCount = counters.getFriendRequestCount();
			
			if (friendRequestCount > 0) {
				activity.friendsBadge.setVisibility(View.VISIBLE);
				activity.friendsBadge.setText(String.valueOf(friendRequestCount));
			} else {
				activity.friendsBadge.setVisibility(View.GONE);
			}
			
			// The settings badge shows only the letter "N", never the number of new notices.
			if (counters.getNewNoticeCount() > 0) {
				activity.settingBadge.setVisibility(View.VISIBLE);
				activity.settingBadge.setText("N");
			} else {
				activity.settingBadge.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Called in onCreate before any tab is added and again at the end of every onStart, where the
	 * tabs already exist.
	 */
	final void selectCurrentTab() {
		
		Logger.logDebugLine();
		
		String currentIndexLog = "++ currentIndex : " + currentIndex;
		Logger.logDebugLine();
		
		getTabHost().setCurrentTab(currentIndex);
	}
	
	/**
	 * Reads the last invitation id from Preferences and the first article id and last notice id
	 * from StorySettings, then sends all three with the new-count request; the result comes back
	 * through MainTabNewCountCallback.
	 */
	final void fetchBadgeCounts() {
		
		Logger.logDebugLine();
		
		long lastInvitationId = Preferences.getInstance().getLastInvitationId();
		String firstArticleId = StorySettings.getInstance().getFirstArticleId();
		int lastNoticeId = StorySettings.getInstance().getLastNoticeId();
		
		String firstArticleLog = "++ firstArticleId : " + firstArticleId;
		Logger.logDebugLine();
		String lastInvitationLog = "++ lastInvitationId : " + lastInvitationId;
		Logger.logDebugLine();
		String lastNoticeLog = "++ lastNoticeId : " + lastNoticeId;
		Logger.logDebugLine();
		
		ProtocolController controller = ProtocolController.getInstance();
		controller.requestNewCount(new MainTabNewCountCallback(this), firstArticleId,
				lastInvitationId, lastNoticeId);
	}

	@Override
	public final void onValue(int source) {
		// The list-item id and the button id for each menu choice lead to the same screen. Camera
		// passes type 1... no: camera passes 0 and album passes 1 as the last argument, and an
		// unknown id does nothing.
		switch (source) {
		case R.id.ID_LI_CAMERA:
		case R.id.ID_BT_CAMERA:
			startActivity(IntentFactory.getEditArticleIntentWithType(
					MainTabActivity.this, 0, 0));
			break;
		case R.id.ID_LI_ALBUM:
		case R.id.ID_BT_ALBUM:
			startActivity(IntentFactory.getEditArticleIntentWithType(
					MainTabActivity.this, 0, 1));
			break;
		case R.id.ID_LI_NOTE:
		case R.id.ID_BT_NOTE:
			startActivity(IntentFactory.getWriteArticleIntent(MainTabActivity.this));			
			break;
		}
	}
	
	/**
	 * Calls super.finish before dispatchFinish, the same super-then-helper order used by every
	 * lifecycle override here.
	 */
	@Override
	public void finish() {
		
		Logger.logDebugIf(">> %s::finish( %s )", getClass().getSimpleName(), this.hashCode());
		
		super.finish();
		activityController.dispatchFinish();
	}
	
	@Override
	public void onClick(View src) {

		// The title bar opens the alert center.
		if (src.getId() == R.id.ID_TV_TITLE) startActivity(new Intent(this, AlertCenterActivity.class));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Logger.logDebugIf(">> %s::onCreate( %s )", getClass().getSimpleName(), this.hashCode());
		
		super.onCreate(savedInstanceState);
		activityController.dispatchCreate();
		
		// The helper fills these only during dispatchCreate, so they are read after that call.
		session = activityController.session;
		dialogHelper = activityController.dialogs;
		eventBus = activityController.eventBus;
		
		// No tab exists yet at this point; the selection that counts comes from the call at the
		// end of onStart.
		selectCurrentTab();
		// The account-settings request is sent at once; its result arrives through
		// accountSettingsCallback.
		requestAccountSettings();

		Logger.logDebugLine();
		String currentIndexLog = "++ currentIndex : " + currentIndex;
		Logger.logWarnLine();
		
		TabHost hostView = getTabHost();
		
		View titleBar = getLayoutInflater().inflate(R.layout.view_custom_title, null);
		
		// Robolectric's TabHost stands in with no layout inside, so there the host itself takes it.
		ViewGroup tabContainer = hostView.getChildCount() > 0 ? (ViewGroup)hostView.getChildAt(0) : hostView;
		// Inserted at index 0 so the title bar sits above the tab content inside the host's first
		// child.
		tabContainer.addView(titleBar, 0);
		
		// Clicks on this title go to onClick, which opens AlertCenterActivity.
		TextView titleView = (TextView)titleBar.findViewById(R.id.ID_TV_TITLE);
		titleView.setOnClickListener(this);
		
		DropDownView menuView = (DropDownView)titleBar.findViewById(R.id.ID_BT_NEXT_ACTION);
		// Menu choices from the drop-down are delivered to onValue.
		menuView.setMenuListener(this);
		
		RelativeLayout menuContainer = (RelativeLayout)titleBar.findViewById(R.id.ID_RL_NEXT_ACTION);
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)menuContainer.getLayoutParams();
		// The menu area takes a quarter of the display width; for example, a 720-pixel display
		// gives 180.
		layoutParams.width = DeviceInfo.getInstance().getDisplay().getWidth() / 4;
		menuContainer.setLayoutParams(layoutParams);
		
		// Looks up the same title view as the local variable above and keeps it in the field.
		this.titleView = (TextView)titleBar.findViewById(R.id.ID_TV_TITLE);
		this.titleView.setText(getString(R.string.app_name));
		
		// ******************************************************
		// setup home
		// ******************************************************
		
		View home = getLayoutInflater().inflate(R.layout.view_tab_item, null);
		
		TextView textView = (TextView)home.findViewById(R.id.ID_TV_TAB_TEXT);
		ImageView imgView = (ImageView)home.findViewById(R.id.ID_IV_ICON);
		
		textView.setText(getString(R.string.tab_feeds));
		imgView.setImageResource(R.drawable.selector_tab_feeds);
		
		Intent intent = new Intent(this, FeedsActivity.class);
		// Each tab's content intent carries SINGLE_TOP and NO_ANIMATION.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		// Tab tags are "news", "profile", "friends" and "setting", in that order, which fixes the
		// indices used by currentIndex.
		TabSpec tabSpec = hostView.newTabSpec("news").setIndicator(home).setContent(intent);
		hostView.addTab(tabSpec);
		
		// Read after addTab: the item was inflated with no parent and only gets layout params once
		// the tab widget has added it. The height is then changed in place to 46 scaled units.
		ViewGroup.LayoutParams params = home.getLayoutParams();
		params.height = ScreenScale.scaledSize(46.0F);
		
		// ******************************************************
		// setup profile
		// ******************************************************
		
		View profileTab = getLayoutInflater().inflate(R.layout.view_tab_item, null);
		
		textView = (TextView)profileTab.findViewById(R.id.ID_TV_TAB_TEXT);
		imgView = (ImageView)profileTab.findViewById(R.id.ID_IV_ICON);
		
		textView.setText(getString(R.string.tab_profile));
		imgView.setImageResource(R.drawable.selector_tab_profile);
		
		intent = new Intent(this, ProfileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		tabSpec = hostView.newTabSpec("profile").setIndicator(profileTab).setContent(intent);
		hostView.addTab(tabSpec);
		
		params = profileTab.getLayoutParams();
		params.height = ScreenScale.scaledSize(46.0F);
		
		// ******************************************************
		// setup friends
		// ******************************************************
		
		View friendsTab = getLayoutInflater().inflate(R.layout.view_tab_item, null);
		
		textView = (TextView)friendsTab.findViewById(R.id.ID_TV_TAB_TEXT);
		imgView = (ImageView)friendsTab.findViewById(R.id.ID_IV_ICON);
		// Keeps the badge button of the friends item for onNewCountReceived.
		friendsBadge = (Button)friendsTab.findViewById(R.id.ID_BT_BADGE);
		
		textView.setText(getString(R.string.tab_friends));
		imgView.setImageResource(R.drawable.selector_tab_friends);
		
		intent = new Intent(this, FriendsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		tabSpec = hostView.newTabSpec("friends").setIndicator(friendsTab).setContent(intent);
		hostView.addTab(tabSpec);
		
		params = friendsTab.getLayoutParams();
		params.height = ScreenScale.scaledSize(46.0F);
		
		// ******************************************************
		// setup setting
		// ******************************************************
		
		View settingTab = getLayoutInflater().inflate(R.layout.view_tab_item, null);
		
		textView = (TextView)settingTab.findViewById(R.id.ID_TV_TAB_TEXT);
		imgView = (ImageView)settingTab.findViewById(R.id.ID_IV_ICON);
		// Keeps the badge button of the settings item for onNewCountReceived.
		settingBadge = (Button)settingTab.findViewById(R.id.ID_BT_BADGE);
		
		textView.setText(getString(R.string.tab_setting));
		imgView.setImageResource(R.drawable.selector_tab_setting);
		
		intent = new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		tabSpec = hostView.newTabSpec("setting").setIndicator(settingTab).setContent(intent);
		hostView.addTab(tabSpec);
		
		params = settingTab.getLayoutParams();
		params.height = ScreenScale.scaledSize(46.0F);
		
		// ******************************************************

		home.setOnClickListener(new HomeTabClickListener(this));
		// Each tab item gets its own listener class bound to this activity.
		profileTab.setOnClickListener(new ProfileTabClickListener(this));
		friendsTab.setOnClickListener(new FriendsTabClickListener(this));
		settingTab.setOnClickListener(new SettingTabClickListener(this));
		
		// Runs only after both badge buttons are assigned above.
		fetchBadgeCounts();
		
		// Every listener is keyed to this activity; onDestroy removes them by that key.
		eventBus.addListener("SUMIT_NEW_ARTICLE", this, new MainTabArticlePostedHandler(this));
		eventBus.addListener("ActivityController.NOTIFICATION_FOREGROUNDED_APPLICATION", this, new MainTabRefreshHandler(this));
		// The same handler class serves both the terms-agreement event and the network-change
		// event.
		eventBus.addListener("TERMS_AGREEMENT_COMPLETE", this, new MainTabNetworkHandler(this));
		eventBus.addListener("LOGIN_APPLICATION", this, new MainTabLoginHandler(this));
		eventBus.addListener("REMOVE_FRIEND_BADGE", this, new MainTabFriendsHandler(this));
		eventBus.addListener("ALERT_SYSTEM_MAINTANACE", this, new MainTabMaintenanceHandler(this));
		eventBus.addListener("NETWORK_UNAVAILABLE", this, new MainTabNetworkErrorHandler(this));
		eventBus.addListener("NetworkConnectivityReceiver.NOTIFICATION_NETWORK_CHANGED", this, new MainTabNetworkHandler(this));
	}
	
	@Override
	public void onDestroy() {
		
		Logger.logDebugIf(">> %s::onDestroy( %s )", getClass().getSimpleName(), this.hashCode());
		
		// Every event name registered in onCreate is removed here under the key this; an event
		// added there must also be removed here.
		super.onDestroy();
		activityController.dispatchDestroy();
		
		eventBus.removeListener("SUMIT_NEW_ARTICLE", this);
		eventBus.removeListener("ActivityController.NOTIFICATION_FOREGROUNDED_APPLICATION", this);
		eventBus.removeListener("TERMS_AGREEMENT_COMPLETE", this);
		eventBus.removeListener("LOGIN_APPLICATION", this);
		eventBus.removeListener("REMOVE_FRIEND_BADGE", this);
		eventBus.removeListener("ALERT_SYSTEM_MAINTANACE", this);
		eventBus.removeListener("NETWORK_UNAVAILABLE", this);
		eventBus.removeListener("NetworkConnectivityReceiver.NOTIFICATION_NETWORK_CHANGED", this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed and returns true, showing an exit confirmation whose confirm action
		// runs MainTabFinishTask; every other key goes to super.
		boolean result = true;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK :
			dialogHelper.showConfirmWithCancel(R.string.error_message_for_exit_service, new MainTabFinishTask(this));
			break;
		default :
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	@Override
	public void onNewIntent(Intent intent) {

		Logger.logDebugIf("++ %s::onNewIntent( %s )", getClass().getSimpleName(), this.hashCode());

		super.onNewIntent(intent);
		activityController.dispatchNewIntent();

		// Replaces the stored intent so that later getIntent calls see the new one.
		setIntent(intent);
		
		// currentIndex changes only when the extra is present, and the new tab is selected at the
		// next onStart, not here.
		if (intent.hasExtra("KEY_CURRENT_INDEX")) {
			currentIndex = intent.getIntExtra("KEY_CURRENT_INDEX", 0);
		}
	}
	
	@Override
	public void onPause() {
		
		Logger.logDebugIf(">> %s::onPause( %s )", getClass().getSimpleName(), this.hashCode());
		
		super.onPause();
		activityController.dispatchPause();
	}
	
	@Override
	protected void onRestart() {
		
		Logger.logDebugIf(">> %s::onRestart( %s )", getClass().getSimpleName(), this.hashCode());
		
		super.onRestart();
		activityController.dispatchRestart();
	}
	
	@Override
	public void onResume() {
		
		Logger.logDebugIf(">> %s::onResume( %s )", getClass().getSimpleName(), this.hashCode());
		
		super.onResume();
		activityController.dispatchResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		Logger.logDebugLine();

		super.onSaveInstanceState(outState);
		Bundle bundle = new Bundle();
		// The index is saved as a string inside a nested bundle; onCreate does not read it back.
		bundle.putString("KEY_CURRENT_INDEX", String.valueOf(currentIndex));
		
        // The nested bundle is stored under the same key it uses inside.
        outState.putBundle("KEY_CURRENT_INDEX", bundle);
	}
	
	@Override
	public void onStart() {
		
		Logger.logDebugIf(">> %s::onStart( %s )", getClass().getSimpleName(), this.hashCode());
		
		super.onStart();
		activityController.dispatchStart();
		
		Logger.logDebugLine();
		
		// Pending link parameters are shared through the DataHolder singleton; null means nothing
		// is pending.
		QueryParams params = DataHolder.getInstance().getQueryParams();
		
		if(params != null) {
			
			String action = params.get("redirectAction");
			
			String actionLog = "++ action : " + action;
			Logger.logDebugLine();
			
			// A missing "redirectAction" key matches no branch and shows the link-error dialog.
			if ("requiredArticle".equals(action)) {
				
				// An empty article id or a negative user id leads to the link-error dialog.
				int userId = -1;
				try {
					userId = Integer.valueOf(params.get("userid"));
				} catch (NumberFormatException e) {
					// A missing or non-numeric "userid" stays -1.
				}
				String articleId = params.get("articleid");
				
				// For example, articleid "abc" with userid "12" opens that article; userid "x"
				// leaves -1 and shows the link error. Both outcomes clear the parameters.
				if (StringUtils.isEmpty(articleId) || userId < 0) {
					DataHolder.getInstance().setQueryParams(null);
					DialogHelper.showLinkError();
				} else {
					Logger.logDebugLine();
					String articleIdLog = "++ articleId : " + articleId;
					Logger.logDebugLine();
					String userIdLog = "++ userId : " + userId;
					Logger.logDebugLine();
					
					Intent intent = IntentFactory.getSingleArticleDetailIntent(this, articleId, userId);
					startActivity(intent);
					
					DataHolder.getInstance().setQueryParams(null);	
				}
			} else if ("acceptFriends".equals(action)) {
				
				// Index 2 is the friends tab, the third one added in onCreate; selectCurrentTab at
				// the end of this method applies it.
				currentIndex = 2;
				FriendsActivity.selectRequestedTab();
				
				DataHolder.getInstance().setQueryParams(null);		
			} else if ("profile".equals(action)) {
				
				// Both "id" and "idtype" must be present before parsing; negative or non-numeric
				// values are rejected like missing ones.
				if(!params.contains("id") || !params.contains("idtype")) {

					DataHolder.getInstance().setQueryParams(null);
					DialogHelper.showLinkError();
					
				} else {
					
					int id = -1;
					int idtype = -1;
					try {
						// If "id" parses but "idtype" does not, id keeps its value and idtype
						// stays -1. For example, "7" and "a" give 7 and -1, which the check below
						// rejects.
						id = Integer.valueOf(params.get("id"));
						idtype = Integer.valueOf(params.get("idtype"));
					} catch (NumberFormatException e) {
						// A non-numeric value leaves its id at -1.
					}
					
					if (id < 0 || idtype < 0) {
						
						DataHolder.getInstance().setQueryParams(null);
						DialogHelper.showLinkError();
					} else {
						
						Intent intent = IntentFactory.getProfileIntentWithIdType(this, id, idtype);
						startActivity(intent);
						
						DataHolder.getInstance().setQueryParams(null);
					}
				}
			} else {
				
				if ("textPosting".equals(action)) {
					
					// The "textMessage" value is passed on as it is, even if it is absent.
					Intent intent = IntentFactory.getWriteArticleMessageIntent(this,
							params.get("textMessage"));
					startActivity(intent);
				} else if ("imagePosting".equals(action)) {
					
					// Only an image whose Uri resolves to a non-empty path is posted, resized to
					// the screen width; otherwise, or with no Uri, nothing opens and no error
					// dialog is shown.
					String imageUri = params.get("imageUri");
					String imagePath = imageUri == null ? null : ImageUtils.getPathFromUri(Uri.parse(imageUri));
					
					if (!StringUtils.isEmpty(imagePath)) {
						
						Intent intent = IntentFactory.getEditArticleImageIntent(this,
								PhotoFilter.resizePathToTempFile(imagePath, AppConstants.maxPhotoWidth));
						startActivity(intent);
					}
				} else {
					// Any other action, including a missing one, shows the link-error dialog.
					DialogHelper.showLinkError();
				}
				
				// The parameters are cleared after each of the three posting outcomes, so a link
				// is acted on only once.
				DataHolder.getInstance().setQueryParams(null);	
			}
		}
		
		// Runs whether or not any link parameters were pending.
		selectCurrentTab();
	}
	
	@Override
	public void onStop() {
		
		Logger.logDebugIf(">> %s::onStop( %s )", getClass().getSimpleName(), this.hashCode());
		
		super.onStop();
		// Forwards the stop to the helper after super.onStop.
		activityController.dispatchStop();
	}
}
