package com.kakao.story.config;

/**
 * Whether an activity is on screen, as ActivityLifecycleHelper tracks it.
 */
public enum Visibility {
	/**
	 * Only two states exist; anything not on screen counts as Invisible.
	 */
	Visible, Invisible
}
