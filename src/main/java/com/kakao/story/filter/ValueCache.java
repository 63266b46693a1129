package com.kakao.story.filter;

import java.util.HashMap;

/**
 * The in-memory copy of a PreferenceStore's values, by key.
 */
public final class ValueCache extends HashMap<String, Object> {

	public final int getInt(final String key) {
		// This is an unboxing cast. A missing key throws NullPointerException, and another type
		// throws ClassCastException.
		return (Integer) get(key);
	}

	public final long getLong(final String key) {
		return (Long) get(key);
	}

	public final boolean getBoolean(final String key) {
		return (Boolean) get(key);
	}

	/** Null when the key is absent or holds no string. */
	public final String getString(final String key) {
		Object value = get(key);
		return value instanceof String ? (String) value : null;
	}

	/**
	 * Same as getString: it never throws and returns null when the key is absent.
	 */
	public final String peekString(final String key) {
		return getString(key);
	}
}
