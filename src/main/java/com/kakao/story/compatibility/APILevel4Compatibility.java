/*
 * Compatibility variant whose account check returns false on every call.
 */
package com.kakao.story.compatibility;

public class APILevel4Compatibility extends Compatibility {
	@Override
	public final boolean hasAccount() {
		return false;
	}
}
