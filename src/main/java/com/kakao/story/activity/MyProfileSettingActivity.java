/*
 * Shows and edits the signed-in user's profile: name, email, birthday and profile image. onCreate
 * binds the views, fills them from appConfig through bindProfile, and then asks networkManager for
 * account settings so that ProfileSettingLoadCallback can refresh them. The birthday row opens a
 * date picker seeded from the stored birthday, and the delete icon asks for confirmation before
 * BirthResetTask runs. Name edits return through onActivityResult, and a changed profile image
 * triggers a new fetch. The static helpers take the activity as an argument and work through its
 * dialogHelper and networkManager.
 */
package com.kakao.story.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.adapter.DialogItem;
import com.kakao.story.adapter.DialogListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.DateFormatter;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.ImageUtils;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.api.ProfileUpdateField;

public class MyProfileSettingActivity extends BaseActivity
{
	/**
	 * A final field with a constant initializer counts as a constant, which is why it can be used
	 * as a case label in onActivityResult.
	 */
	public final int editNameRequestCode = 100;
	
	ImageView profileImageView = null;
    
	private TextView emailAccountView = null;
	private TextView nameView = null;
	
	TextView birthView = null;
	ImageView birthDeleteView = null;
	
	/**
	 * These defaults seed the date picker whenever no birthday is stored; onClick resets them
	 * before each use.
	 */
	private int birthYear = 1983;
	private int birthMonth = 3;
	private int birthDay = 4;
	
	/**
	 * Built in bindProfile; item ids 0 to 3 identify the camera, album, story album and delete
	 * choices.
	 */
	DialogListAdapter menuAdapter = null;
	
	DatePickerDialog.OnDateSetListener birthDateListener = new BirthDateSetListener(this);
	DialogInterface.OnClickListener dialogClickListener = new ProfileImageChoiceListener(this);
	
	
	/**
	 * The profile image is deleted only after the user confirms, through ProfileImageResetTask.
	 */
	static void confirmDeleteProfileImage(MyProfileSettingActivity activity)
	{
		Logger.logDebugLine();
		
		activity.dialogHelper.showConfirmWithCancel(R.string.confirm_delete_profile_image,
				new ProfileImageResetTask(activity));
	}
	
	/**
	 * The callback is given the field that was deleted, so one callback class serves any field.
	 */
	static void requestProfileReset(MyProfileSettingActivity activity, ProfileUpdateField field)
	{
		Logger.logDebugLine();
		
		activity.networkManager.deleteProfileField(new ProfileDeleteCallback(activity, field), field);
	}
	
	/**
	 * A null or empty path is ignored. Otherwise the local file is shown at once and the profile
	 * is fetched again.
	 */
	static void showProfileImage(MyProfileSettingActivity activity, String imagePath)
	{
		Logger.logDebugLine();
		
		if (!StringUtils.isEmpty(imagePath)) {
			activity.profileImageView.setImageBitmap(ImageUtils.loadBitmap(imagePath));
			activity.fetchProfile();
		}
	}
	
	/**
	 * The callback receives the same birthday string that was sent.
	 */
	static void requestBirthUpdate(MyProfileSettingActivity activity, String birthDay)
	{
		Logger.logDebugLine();
		
		activity.networkManager.updateProfileField(new BirthUpdateCallback(activity, birthDay),
				ProfileUpdateField.Birth, birthDay);
	}
	
	final void bindProfile() 
	{	
		Logger.logDebugLine();
		
		// The value from getDisplayName is used below as the profile image source.
		String userName = appConfig.getUserName();
		String email = appConfig.getEmail();
		String profileUrl = appConfig.getDisplayName();
		String birthDay = appConfig.getBirthDay();

		String userNameLog = "++ userName : " + userName;
		Logger.logDebugLine();
		String birthDayLog = "++ birthDay : " + birthDay;
		Logger.logDebugLine();
		
		nameView.setText(userName);
		
		emailAccountView.setText(email);
		
		// With no birthday, birthView keeps whatever text it had and only the delete icon is
		// hidden.
		if (!StringUtils.isEmpty(birthDay)) {
			birthView.setText(DateFormatter.formatDate(birthDay));
			birthDeleteView.setVisibility(View.VISIBLE);
		} else {
			birthDeleteView.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(profileUrl)) {
			ImageLoadUtils.loadProfileImageFaded(profileImageView, profileUrl);
		} else {
			profileImageView.setImageResource(R.drawable.img_profile_basic);
		}
		
		// *************************************************
		
		Logger.logDebugLine();
		
		// The adapter is cleared and refilled rather than recreated, so repeated binds do not
		// duplicate items.
		if (menuAdapter == null) {
			menuAdapter = new DialogListAdapter(activity);
		} else {
			menuAdapter.clear();
		}
		
		menuAdapter.add(new DialogItem(getString(R.string.select_camera), 0, null));
		menuAdapter.add(new DialogItem(getString(R.string.select_album), 1, null));
		menuAdapter.add(new DialogItem(getString(R.string.select_story_album), 2, null));
		// The delete choice is offered only when getDisplayName returns a non-empty value.
		if (!StringUtils.isEmpty(appConfig.getDisplayName()))
			menuAdapter.add(new DialogItem(getString(R.string.text_delete), 3, profileImageView));

		profileImageView.setOnClickListener(new ProfileImageDialogClickListener(this));
	}
	
	private void fetchProfile()
	{
		Logger.logDebugLine();

		// Each fetch issues a new account-settings request handled by ProfileSettingLoadCallback.
		networkManager.requestAccountSettings(new ProfileSettingLoadCallback(this));
	}
	
	static void showProfileLoadError(MyProfileSettingActivity activity)
	{
		activity.dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_get_my_profile_data);

	}
	
	
	// ##################################################
	// Event Handlers
	// ##################################################
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		String requestCodeLog = "++ requestCode : " + requestCode;
		Logger.logDebugLine();
		String resultCodeLog = "++ resultCode : " + resultCode;
		Logger.logDebugLine();
		String dataLog = "++ data : " + data;
		Logger.logDebugLine();
		
		// Other request codes are ignored, and a result other than RESULT_OK changes nothing.
		switch (requestCode) {
		case editNameRequestCode :
			
			Logger.logDebugLine();
			
			if (resultCode == RESULT_OK) {
				String userName = appConfig.getUserName();
				nameView.setText(userName);
			}
			
			break;
		// On success for request code 2, the profile is reloaded and EDIT_PROFILE_IMG_CHANGED is
		// posted; this activity also listens for that event.
		case 2 :
			
			Logger.logDebugLine();
			
			if (resultCode == RESULT_OK) {
				fetchProfile();
				NotificationCenter.getInstance().postEvent("EDIT_PROFILE_IMG_CHANGED");
			}
	    	
			break;
		}
	}
	
	@Override
	public void onClick(View src) {
		
		// After any case, and for unmatched ids, the click is passed on to BaseActivity.onClick.
		switch (src.getId()) {
		case R.id.ID_LI_EDIT_NAME:
			
			startActivityForResult(IntentFactory.getEditProfileNameIntent(this), editNameRequestCode);
			
			break;
		case R.id.ID_LI_EDIT_BIRTH :
			
			Logger.logDebugLine();
			
			String birthDay = appConfig.getBirthDay();
			
			String birthDayLog = "++ birthDay : " + birthDay;
			Logger.logDebugLine();
			
			// Reset on every click, so an empty stored birthday always opens the picker at
			// 1983-03-04.
			birthYear = 1983;
			birthMonth = 3;
			this.birthDay = 4;
			
			if (!StringUtils.isEmpty(birthDay)) {
				// Expects at least eight digits; for example, "19830304" gives 1983, 3 and 4. The
				// picker gets birthMonth - 1 because DatePickerDialog months start at zero.
				birthYear = Integer.valueOf(birthDay.substring(0, 4));
				birthMonth = Integer.valueOf(birthDay.substring(4, 6));
				this.birthDay = Integer.valueOf(birthDay.substring(6));
			}
			
			String yearLog = "++ year : " + birthYear;
			Logger.logDebugLine();
			String monthLog = "++ month : " + birthMonth;
			Logger.logDebugLine();
			String dayLog = "++ day : " + this.birthDay;
			Logger.logDebugLine();
			
			(new DatePickerDialog(this, birthDateListener, birthYear, birthMonth - 1, this.birthDay))
					.show();
			
			break;
		case R.id.ID_IV_DELETE :

			Logger.logDebugLine();
			
			dialogHelper.showConfirmWithCancel(R.string.confirm_delete_birthday,
					new BirthResetTask(this));
			
			break;
		}
		
		super.onClick(src);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_profile_setting);

		// Registered here and removed in onDestroy under the same key.
		notificationHelper.addListener("EDIT_PROFILE_IMG_CHANGED", this,
				new ProfileImageChangedHandler(this));
		
		Logger.logDebugLine();
		
		profileImageView = (ImageView)this.findViewById(R.id.ID_IV_PROFILE);
		
		emailAccountView = (TextView)this.findViewById(R.id.ID_TV_EMAIL_ACCOUNT);
		nameView = (TextView)this.findViewById(R.id.ID_TV_NAME);
		birthView = (TextView)this.findViewById(R.id.ID_TV_BIRTH);
		birthDeleteView = (ImageView)this.findViewById(R.id.ID_IV_DELETE);
		
		LinearLayout editNameTab = (LinearLayout)this.findViewById(R.id.ID_LI_EDIT_NAME);
		LinearLayout editBirthTab = (LinearLayout)this.findViewById(R.id.ID_LI_EDIT_BIRTH);
		
		editNameTab.setOnClickListener(this);
		editBirthTab.setOnClickListener(this);
		birthDeleteView.setOnClickListener(this);

		// The views are filled from stored values first and then refreshed by the fetch that
		// follows.
		bindProfile();
		
		fetchProfile();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		notificationHelper.removeListener("EDIT_PROFILE_IMG_CHANGED", this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
