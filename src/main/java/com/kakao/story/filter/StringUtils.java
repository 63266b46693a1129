package com.kakao.story.filter;

/**
 * String checks used across the app.
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(final CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(final CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * True when the two differ; two nulls are the same.
	 */
	public static boolean isDifferent(final String a, final String b) {
		// (null, "") counts as different; (null, null) does not.
		return a == null ? b != null : !a.equals(b);
	}

	/**
	 * True when newVersion is later than currentVersion, compared part by part as numbers
	 * ("1.10" is later than "1.9"; a missing part counts as 0). Either one empty gives false.
	 */
	public static boolean isNewerVersion(final String currentVersion, final String newVersion) {
		if (isEmpty(currentVersion) || isEmpty(newVersion)) {
			return false;
		}
		// trim drops outer spaces. "1.2.0" and "1.2" compare equal because the missing part counts
		// as 0.
		String[] current = currentVersion.trim().split("\\.");
		String[] latest = newVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(current.length, latest.length); i++) {
			int c = i < current.length ? versionPart(current[i]) : 0;
			int n = i < latest.length ? versionPart(latest[i]) : 0;
			if (c != n) {
				// The first differing part decides: isNewerVersion("1.2.9", "1.2.10") is true at
				// index 2.
				return n > c;
			}
		}
		return false;
	}

	/** The leading digits of a version part, 0 when there are none ("3b" gives 3). */
	private static int versionPart(final String part) {
		int value = 0;
		for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
			// Only the leading digits count, so "rc1" gives 0.
			value = value * 10 + (part.charAt(i) - '0');
		}
		return value;
	}
}
