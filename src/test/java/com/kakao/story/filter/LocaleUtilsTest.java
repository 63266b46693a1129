/*
 * Checks LocaleUtils.isNotChineseOrJapanese against the JVM default locale, which restoreLocale
 * puts back after each test.
 */
package com.kakao.story.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class LocaleUtilsTest {
	private final Locale saved = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(saved);
	}

	@Test
	public void chineseAndJapaneseAreTheOnlyLanguagesLeftOut() {
		// Traditional Chinese and Japanese both give false; Korean gives true.
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		assertFalse(LocaleUtils.isNotChineseOrJapanese());
		Locale.setDefault(Locale.JAPAN);
		assertFalse(LocaleUtils.isNotChineseOrJapanese());
		Locale.setDefault(Locale.KOREA);
		assertTrue(LocaleUtils.isNotChineseOrJapanese());
	}
}
