package com.kakao.story.c2dm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the C2DM push client library, which can't be had here: it keeps the registration id
 * in the app's own preferences, and register() plays the push service's part by issuing a new id
 * and handing it to the app in a registration intent, as the service would.
 */
public class C2dmClient {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String PREFERENCE = "com.google.android.c2dm";
	private static final String REGISTRATION_ID = "dm_registration";

	public static void register(Context context, String senderId) {
		Intent intent = new Intent(REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		// Unlike the C2DM service, which may send an error extra, this always issues an id.
		intent.putExtra("registration_id", senderId.hashCode() + ":" + UUID.randomUUID());
		context.sendBroadcast(intent);
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static void saveRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(REGISTRATION_ID, registrationId).commit();
	}

	public static void clearRegistration(Context context) {
		preferences(context).edit().remove(REGISTRATION_ID).commit();
	}

	public static void clear(Context context) {
		preferences(context).edit().clear().commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
	}
}
