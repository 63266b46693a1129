package com.kakao.story.config;

/**
 * The server set a build talks to: ServerUrls and ProtocolController pick keys and hosts by it.
 */
public enum BuildPhase {
	/**
	 * Declaration order sets ordinal() and compareTo, so reordering the constants changes both.
	 */
	Alpha, Beta, PreRelease, Release
}
