/*
 * Static log facade whose methods each test a level against AppConfig.logLevel and return 0; the
 * formatting variants build their message only when that test passes. A public list bounded by
 * AppConfig.cacheSize is kept as a shared log cache.
 */
package com.kakao.story.log;

import android.util.Log;

import com.kakao.story.config.AppConfig;
import com.kakao.story.filter.BoundedLinkedList;

import java.util.List;

@SuppressWarnings({
		"rawtypes", "unchecked"
})
public final class Logger {

	private Logger() {
	}

	// /////////////////////////////////////////////////////////////////////////////
	// MARK : Log Cache
	// /////////////////////////////////////////////////////////////////////////////

	public static final List items = new BoundedLinkedList(AppConfig.cacheSize);


	public static int logDebugLine() {
		// Example for every level check: with AppConfig.logLevel at Log.INFO (4), this DEBUG (3)
		// check fails and a WARN (5) check passes.
		isLoggable(Log.DEBUG);
		return 0;
	}


	public static int logDebugEnd() {
		isLoggable(Log.DEBUG);
		return 0;
	}


	public static int logDebugError(final Throwable tr) {
		// The stack trace string is built before the level check, so it is computed at every
		// level.
		Log.getStackTraceString(tr);
		isLoggable(Log.DEBUG);
		return 0;
	}


	public static int logDebugIf(final String format, final Object... args) {
		// Formatting runs only when the level passes, so String.format, with its cost and any
		// format error, is skipped when debug output is filtered out.
		if (isLoggable(Log.DEBUG)) {
			String.format(format, args);
			isLoggable(Log.DEBUG);
		}
		return 0;
	}


	public static int logDebug(final String format, final Object... args) {
		// Delegates to logDebugIf, so it applies the same debug threshold.
		return logDebugIf(format, args);
	}


	public static int logInfoLine() {
		isLoggable(Log.INFO);
		return 0;
	}


	public static int logInfoEnd() {
		isLoggable(Log.INFO);
		return 0;
	}


	public static int logInfo(final String format, final Object... args) {
		if (isLoggable(Log.INFO)) {
			String.format(format, args);
			isLoggable(Log.INFO);
		}
		return 0;
	}


	public static int logWarnLine() {
		isLoggable(Log.WARN);
		return 0;
	}


	public static int logWarnError(final Throwable tr) {
		Log.getStackTraceString(tr);
		isLoggable(Log.WARN);
		return 0;
	}

	public static int logWarn(final String format, final Object... args) {
		if (isLoggable(Log.WARN)) {
			String.format(format, args);
			isLoggable(Log.WARN);
		}
		return 0;
	}

	public static int logErrorLine() {
		isLoggable(Log.ERROR);
		return 0;
	}


	public static int logErrorError(final Throwable tr) {
		Log.getStackTraceString(tr);
		isLoggable(Log.ERROR);
		return 0;
	}


	public static int logVerbose(final String format, final Object... args) {
		// Verbose calls pass level 0, below Log.VERBOSE (2), so they pass only when
		// AppConfig.logLevel is 0 or lower.
		if (isLoggable(0)) {
			String.format(format, args);
			isLoggable(0);
		}
		return 0;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Private Methods
	// /////////////////////////////////////////////////////////////////////////////

	/**
	 * 로그 수준 필터링
	 *
	 * @param level 로그 수준 레벨
	 *
	 * @see android.util.Log
	 *
	 * @return 출력 필요 여부
	 */
	private static boolean isLoggable(final int level) {
		// Compares the level against AppConfig.logLevel as the threshold. A higher value filters
		// more levels.
		return level >= AppConfig.logLevel;
	}
}
