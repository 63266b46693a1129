/*
 * Turns incoming push intents into system notifications and manages the C2DM registration token.
 * showNotification reads the message and its type, saves the alert, and picks the screen to open
 * based on the type. It posts a notification only when the user's push setting is on, and adds
 * sound and vibration only under a second setting. registerC2dm asks for a token only when the
 * device passes the account check, no token is stored and a user is logged in. unregisterC2dm
 * sends a request only when a token exists.
 */
package com.kakao.story.protocol;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.c2dm.C2dmClient;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.compatibility.Compatibility;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.Disposable;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;

public class PushNotifier implements Disposable {
	
	private static PushNotifier instance = null;
	private Context context = null;

	/**
	 * Returns the stored registration id, which may be null or empty when the device is not
	 * registered.
	 */
	public final String getPushToken(){
		Logger.logDebugLine();
		
		String pushToken = C2dmClient.getRegistrationId(context);

		String str = "";
		str = str + "++ pushToken : " + pushToken;
		Logger.logDebugLine();
		
		return pushToken;
	}
	
	public PushNotifier(){
		this.context = GlobalApplication.getInstance();
	}

    public static PushNotifier getInstance()
    {
        if(instance == null)
        {
            synchronized (PushNotifier.class) {
                if(instance == null)
                {
                    instance = new PushNotifier();
                    GlobalApplication.getInstance().addDisposable(instance);
                }
            }
            
        }
        return instance;
    }

    @Override
    public final void dispose() {
        // Let go, so a restarted application builds the notifier on its own context.
        instance = null;
    }
    
    public final void showNotification(Intent intent){
		Logger.logDebugLine();
		
    	/************************************************************
    	 * Push Message 를 받아 푸쉬 정보 추출
    	 ************************************************************/
		String message = intent.getStringExtra("msg");
		String msgType = intent.getStringExtra("msgType");

		// Both extras are required; otherwise nothing is saved or shown.
		if(StringUtils.isEmpty(message) || StringUtils.isEmpty(msgType)) return;
		// The alert is saved before the type-specific checks, so a push that later returns early
		// for a missing id is still stored.
		AlertRepository.getInstance().saveAlert(intent);
		
		String str = "";
		str = str + "++ message : " + message;
		Logger.logDebugLine();
		str = "";
		str = str + "++ msgType : " + msgType;
		Logger.logDebugLine();

		// 현재 시간을 기준으로한 noti id
		int notiId = (int)(System.currentTimeMillis());
		
	    Intent notificationIntent = null;
	    
	    // msgType에 따른 인텐트 생성
	    // 생성된 인텐트는 Notification 선택했을 경우 보여지게 됨
	    if(msgType.equals("comment") 
	    		|| msgType.equals("like")
	    		|| msgType.equals("activity_required")){

			/************************************************************
			 * 댓글, 좋아요, 추천에 따른 아티클 페이지 인텐트
			 ************************************************************/

	    	String activityId = intent.getStringExtra("activityId");
			String actorId = intent.getStringExtra("actorId");

			str = "";
			str = str + "++ articleId : " + activityId;
			Logger.logDebugLine();
			str = "";
			str = str + "++ writerId : " + actorId;
			Logger.logDebugLine();
			
			if(StringUtils.isEmpty(activityId) || StringUtils.isEmpty(actorId)) return;
			
			Logger.logDebugLine();
			// Article pushes derive their id from the activity id: underscores are removed, the
			// first ten characters are parsed as a long, then narrowed to int. For example
			// "1234_567890123" gives "1234567890", then 1234567890, so repeat pushes for one
			// activity replace each other. This requires at least ten digits once underscores are
			// removed.
			String convert = activityId.replaceAll("_", "").substring(0, 10);
			str = "";
			str = str + "++ convert : " + convert;
			Logger.logDebugLine();
			
			notiId = (int)Long.valueOf(convert).longValue();

			str = "";
			str = str + "-- return(" + notiId + ")";
			Logger.logDebugLine();

			notificationIntent = IntentFactory.getRequiredArticleIntent(activityId, actorId);
	    } else if(msgType.equals("friend_accept")){

			/************************************************************
			 * 친구 수락에 따른 프로파일 페이지 이동 인텐트.
			 ************************************************************/
	    	String profileId = intent.getStringExtra("friendProfileId");
			String friendName = intent.getStringExtra("friendName");
			
			str = "";
			str = str + "++ profileId : " + profileId;
			Logger.logDebugLine();
			str = "";
			str = str + "++ friendName : " + friendName;
			Logger.logDebugLine();
			
			// Both the profile id and the name must be present before the profile screen is used.
			if(StringUtils.isEmpty(profileId) || StringUtils.isEmpty(friendName)) return;
						
	    	notificationIntent = IntentFactory.getProfileIntent(profileId, AccountType.StoryId.getCode());
	    } else{

	    	/************************************************************
			 * 그 밖의 푸쉬의 경우
			 ************************************************************/
	    	notificationIntent = IntentFactory.getAcceptFriendsIntent();
	    }

	    // NEW_TASK is needed because the activity is started from a non-activity context.
	    // CLEAR_TOP reuses an existing instance already in the task.
	    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		Logger.logDebugLine();
		
		// When push is off, the alert has still been saved but nothing is shown.
		if(Preferences.getInstance().isPush()){
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// ONE_SHOT lets the pending intent fire once, and the notiId request code keeps
			// pending intents for different notifications apart.
			PendingIntent contentIntent = PendingIntent.getActivity(context, notiId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			if(contentIntent != null){
				int icon = R.drawable.icon_s;        // icon from resources
				Notification notification = new Notification(icon, message, System.currentTimeMillis());

			    // Sound, Vibration
				boolean isSoundEnabled = Preferences.getInstance().isEnableNotiSound();
				str = "";
				str = str + "++ isSoundEnabled : " + isSoundEnabled;
				Logger.logDebugLine();

			    if (isSoundEnabled) {
			    	// vibration
			        notification.defaults |= Notification.DEFAULT_VIBRATE;
			        
			        // sound
			        notification.defaults |= Notification.DEFAULT_SOUND;
			    }

		        // This assignment replaces all flags, so the notification is cleared when tapped.
		        notification.flags = Notification.FLAG_AUTO_CANCEL;
	            notification.ledARGB = 0xffffff00;
	            notification.ledOffMS = 1000;
	            // The LED blinks yellow, 300 ms on and 1000 ms off.
	            notification.ledOnMS = 300;

				notification.extras.putString(Notification.EXTRA_TITLE, context.getString(R.string.app_name));
				notification.extras.putString(Notification.EXTRA_TEXT, message);
				notification.contentIntent = contentIntent;
				manager.notify(notiId, notification);
			}
		}
    }

    public final void registerC2dm() {
		Logger.logDebugLine();

		// 디바이스 호환성 체크
		boolean bSupportC2DM = Compatibility.getInstance().hasAccount();
		
		String str = "";
		str = str + "++ bSupportC2DM : " + bSupportC2DM;
		Logger.logDebugLine();
		
		if(!bSupportC2DM) {
			Logger.logWarnLine();
			return;
		}
		
		// 로그인 상태값 가져오기 (userId가 가용하면 로그인 된 경우이므로 userId를 체크함)
		int userId = Preferences.getInstance().getUserId();

		// pushtoken 값이 있는지 체크
	    String registrationId = C2dmClient.getRegistrationId(context);
		
		str = "";
		str = str + "++ registrationId : " + registrationId;
		Logger.logWarnLine();
		
		// 디바이스 토큰 가져올 수 없다면 C2DM 서버에 요청해서 디바이스 토큰 받아옴
		// 로그인 된 경우 일때만 디바이스 토큰 받아옴
		if((registrationId == null || registrationId.equals("")) && userId > 0 ) {
			// Device Token 요청
			// senderId 로 google account name 을 넣어줌
			C2dmClient.register(context, "push.sender@example.com");
		}
    }
    
    public final void unregisterC2dm() {
		Logger.logDebugLine();
		
		// 토큰 가져오지 못했다면 unregister 하지 않음
    	String registrationId = C2dmClient.getRegistrationId(context);
		
		String str = "";
		str = str + "++ registrationId : " + registrationId;
		Logger.logWarnLine();
		
    	if (registrationId != null && !registrationId.equals("")) {

    		// 토큰값이 있다면 DeviceToken 해제(unregister) 요청
        	Intent i = new Intent("com.google.android.c2dm.intent.UNREGISTER");
            // The unregister request is addressed to the Google services package.
            i.setPackage("com.google.android.gsf");

        	// The "app" extra carries a PendingIntent that identifies this package to the service.
        	i.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            context.startService(i);

    	}
	}
    
    /**
     * Removes the locally stored registration data through C2dmClient.
     */
    public final void clearRegistration() {
		Logger.logDebugLine();
		
    	// clear C2DM
		C2dmClient.clear(context);
	}
}
