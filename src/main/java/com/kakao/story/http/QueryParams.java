/*
 * Parses a URL query string into a name-sorted map from each name to the list of its values, so a
 * repeated name keeps every value in order. get returns the first value, add appends one, and
 * contains tells a present name from an absent one.
 */
package com.kakao.story.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.kakao.story.log.Logger;

public final class QueryParams {
	private Map params;

	public QueryParams() {
		super();
		this.parseQuery(null);
	}

	public QueryParams(String qs) {
		super();
		{
			final String message = "++ qs : " + qs;
			Logger.logInfoLine();
		}
		this.parseQuery(qs);
	}

	private void parseQuery(String qs) {
		this.params = new TreeMap();
		if (qs == null || qs.equals("")) {
			return;
		}

		final String[] split = qs.split("&");
		for (int i = 0; i < split.length; i++) {
			String key = null;
			String value = null;
			final String s = split[i];
			final int index = s.indexOf('=');
			// A segment without '=' is kept undecoded as the key with a null value: "a=1&b" gives
			// a:["1"] and b:[null].
			if (index == -1) {
				key = s;
			} else {
				try {
					// URLDecoder turns '+' into a space and decodes %xx escapes, so "q=a+b" yields
					// q:["a b"]; a malformed escape throws IllegalArgumentException.
					key = URLDecoder.decode(s.substring(0, index), "UTF-8");
					value = URLDecoder.decode(s.substring(index + 1, s.length()), "UTF-8");
				} catch (final UnsupportedEncodingException e) {
					throw new IllegalStateException("No UTF-8");
				}
			}
			List<String> values = (List)this.params.get(key);
			if (values == null) {
				values = new ArrayList<String>();
				this.params.put(key, values);
			}
			values.add(value);
		}
	}

	/**
	 * A name parsed without '=' has a null first value, so this returns null just as for an absent
	 * name; contains tells the two apart.
	 */
	public final String get(String name) {
		String result = null;
		final List<String> values = (List)this.params.get(name);
		if (values == null) {
			result = null;
		} else if (values.size() == 0) {
			result = "";
		} else {
			result = values.get(0);
		}
		return result;
	}

	public final void add(String name, String value) {
		List<String> values = (List)this.params.get(name);
		if (values == null) {
			values = new ArrayList<String>();
			this.params.put(name, values);
		}
		values.add(value);
	}

	public final boolean contains(String name) {
		return this.params.containsKey(name);
	}
}
