package com.kakao.story.filter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's dates into the text shown on screen.
 */
public final class DateFormatter {

	private DateFormatter() {
	}

	/**
	 * An article or comment time, ISO 8601 ("2012-03-04T05:06:07Z" or with an offset), as
	 * "yy.MM.dd a h:mm" in the device's zone. Text that isn't such a time is returned as it is,
	 * null as "".
	 */
	public static String format(final String dateTime) {
		if (StringUtils.isEmpty(dateTime)) {
			return "";
		}
		try {
			// XXX accepts "Z" as well as offsets like "+09:00". Locale.US keeps parsing
			// independent of the device locale.
			SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
			Date date = parser.parse(dateTime);
			// No locale is given, so the AM/PM marker follows the device language. For example,
			// 2012-03-04T05:06:07Z in UTC+9 gives "12.03.04 PM 2:06".
			return new SimpleDateFormat("yy.MM.dd a h:mm").format(date);
		} catch (ParseException e) {
			// Any text this pattern rejects, such as a time without seconds or zone, is shown raw.
			return dateTime;
		}
	}

	/**
	 * A yyyyMMdd date as "yyyy.MM.dd"; other text is returned as it is.
	 */
	public static String formatDate(final String yyyyMMdd) {
		if (!isDate(yyyyMMdd)) {
			return yyyyMMdd;
		}
		// For example, "20120304" gives "2012.03.04".
		return String.format("%s.%s.%s", yyyyMMdd.substring(0, 4), yyyyMMdd.substring(4, 6), yyyyMMdd.substring(6));
	}

	/**
	 * A yyyyMMdd birthday as month and day, "MM.dd"; other text is returned as it is.
	 */
	public static String formatBirthday(final String yyyyMMdd) {
		if (!isDate(yyyyMMdd)) {
			return yyyyMMdd;
		}
		// For example, "19800512" gives "05.12"; the year is dropped.
		return String.format("%s.%s", yyyyMMdd.substring(4, 6), yyyyMMdd.substring(6));
	}

	private static boolean isDate(final String text) {
		// Exactly eight digits. Month and day aren't range-checked, so "20121399" also passes.
		return text != null && text.matches("\\d{8}");
	}
}
