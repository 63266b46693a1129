package com.kakao.story.c2dm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

/**
 * Stand-in for the C2DM library's base receiver, which can't be had here. handleIntent hands a push
 * intent to the app's receiver service (the subclass the manifest declares), which turns it into
 * the callbacks: a message into onMessage, a registration id into onRegistrationId, an
 * unregistration into onUnregistered, an error into onError.
 */
public abstract class C2DMBaseReceiver extends Service {
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private final String senderId;

	public C2DMBaseReceiver(String senderId) {
		this.senderId = senderId;
	}

	public abstract void onUnregistered(Context context);

	protected abstract void onMessage(Context context, Intent intent);

	public abstract void onRegistrationId(Context context, String registrationId);

	public abstract void onError(String errorId);

	public static void handleIntent(Context context, Intent intent) {
		try {
			ServiceInfo[] services = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
			for (ServiceInfo service : services) {
				if (C2DMBaseReceiver.class.isAssignableFrom(Class.forName(service.name))) {
					context.startService(new Intent(intent).setClassName(context, service.name));
					return;
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("no push receiver service", e);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && RECEIVE.equals(intent.getAction())) {
			onMessage(this, intent);
		} else if (intent != null && C2dmClient.REGISTRATION.equals(intent.getAction())) {
			if (intent.getStringExtra("error") != null) {
				onError(intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(this);
			} else if (intent.getStringExtra("registration_id") != null) {
				onRegistrationId(this, intent.getStringExtra("registration_id"));
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
