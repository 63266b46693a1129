/*
 * Compatibility variant reporting no account; APILevel8Compatibility extends it and overrides that
 * answer.
 */
package com.kakao.story.compatibility;

public class APILevel5Compatibility extends Compatibility {
	@Override
	public boolean hasAccount() {
		return false;
	}
}
