/*
 * Checks StringUtils.isNewerVersion: it is true only when the second version is later than the
 * first.
 */
package com.kakao.story.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void onlyALaterVersionIsNewer() {
		assertTrue(StringUtils.isNewerVersion("1.2.9", "1.3.0"));
		// Parts compare as numbers, so 10 is later than 9, and an extra part such as 1.2.1 is
		// later than 1.2.
		assertTrue(StringUtils.isNewerVersion("1.9", "1.10"));
		assertTrue(StringUtils.isNewerVersion("1.2", "1.2.1"));
		// 1.3.0 against 1.3 is not newer, and an empty or null version gives false.
		assertFalse(StringUtils.isNewerVersion("1.3.0", "1.3"));
		assertFalse(StringUtils.isNewerVersion("2.0", "1.9.9"));
		assertFalse(StringUtils.isNewerVersion("1.0", ""));
		assertFalse(StringUtils.isNewerVersion(null, "1.0"));
	}
}
