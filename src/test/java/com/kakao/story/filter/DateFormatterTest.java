/*
 * Checks DateFormatter on birth dates and server timestamps. The time zone and locale defaults are
 * JVM-wide, so restore puts back the values captured when the test instance was built.
 */
package com.kakao.story.filter;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class DateFormatterTest {
	/**
	 * Captured when the instance is built, before any test changes the defaults.
	 */
	private final TimeZone savedZone = TimeZone.getDefault();
	private final Locale savedLocale = Locale.getDefault();

	@After
	public void restore() {
		TimeZone.setDefault(savedZone);
		Locale.setDefault(savedLocale);
	}

	@Test
	public void birthDatesShowWholeOrAsMonthAndDay() {
		assertEquals("2001.01.05", DateFormatter.formatDate("20010105"));
		assertEquals("01.05", DateFormatter.formatBirthday("20010105"));
		// Text that is not in the eight-digit form comes back unchanged.
		assertEquals("2001-1-5", DateFormatter.formatDate("2001-1-5"));
	}

	@Test
	public void serverTimesShowInTheDeviceZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		Locale.setDefault(Locale.US);
		// 05:06 UTC is 14:06 in Seoul (UTC+9), shown with a two-digit year as PM 2:06; the +09:00
		// form is the same instant.
		assertEquals("12.03.04 PM 2:06", DateFormatter.format("2012-03-04T05:06:07Z"));
		assertEquals("12.03.04 PM 2:06", DateFormatter.format("2012-03-04T14:06:07+09:00"));
		// Text that is not a timestamp comes back unchanged, and null becomes an empty string.
		assertEquals("yesterday", DateFormatter.format("yesterday"));
		assertEquals("", DateFormatter.format(null));
	}
}
