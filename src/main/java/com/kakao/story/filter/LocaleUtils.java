/*
 * Returns false when the default locale's language is Chinese (zh) or Japanese (ja), and true for
 * any other language.
 */
package com.kakao.story.filter;

import java.util.Locale;

public final class LocaleUtils {
	private LocaleUtils() {
	}

	public static boolean isNotChineseOrJapanese() {
		final String[] targets = new String[]{"zh", "ja"};

		for (String lang : targets) {
			if (lang.equals(Locale.getDefault().getLanguage().toLowerCase())) {
				return false;
			}
		}
		return true;
	}
}
