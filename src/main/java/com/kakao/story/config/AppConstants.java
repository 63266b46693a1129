package com.kakao.story.config;

/**
 * Keys sent to the sign-in server and fixed request values. The keys are placeholders that the
 * server stand-in (stubs/server) accepts.
 */
public final class AppConstants {
	public static final String appId = "alpha-app-id";

	public static final String appSecret = "alpha-app-secret";

	public static final String clientId = "story-client-id";

	public static final String clientSecret = "story-client-secret";

	/** Widest side, in pixels, that a picked photo is resized to before upload. */
	public static final int maxPhotoWidth = 720;

	/**
	 * A fixed, generic browser string. It is the same on every device and every app version.
	 */
	public static final String userAgent = "Mozilla/5.0 (Linux; Android)";

	/**
	 * Never instantiated; every member is a static constant.
	 */
	private AppConstants() {
	}
}
