package com.kakao.story.filter;

/**
 * The class whose monitor guards the one-time creation of the stored device id.
 */
public final class SyncLock {
	/**
	 * Never instantiated; only the class object's monitor is used.
	 */
	private SyncLock() {
	}
}
