package com.kakao.story.config;

import android.util.Log;

/**
 * Build settings: the server phase, the size of Logger's cache, whether dialogs log their messages
 * and the lowest level that Logger lets through.
 */
public final class AppConfig {
	/**
	 * These are public and mutable. Any code can change them at run time, and later readers see
	 * the new value.
	 */
	public static BuildPhase phase = BuildPhase.Release;

	public static int cacheSize = 100;

	public static boolean debugLogging = false;

	/**
	 * Log.DEBUG lets debug and higher levels through and drops VERBOSE.
	 */
	public static int logLevel = Log.DEBUG;

	private AppConfig() {
	}
}
