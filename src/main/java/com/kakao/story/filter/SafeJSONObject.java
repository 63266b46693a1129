/*
 * JSONObject whose readers return Java null where the JSON holds null, instead of the
 * JSONObject.NULL sentinel. JSON nulls stay stored as the sentinel and are mapped only on the way
 * out, so has(key) is still true for them.
 */
package com.kakao.story.filter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SafeJSONObject extends JSONObject {
	public SafeJSONObject() {
		super();
	}

	public SafeJSONObject(String json) throws JSONException {
		this(new SafeJSONTokener(json));
	}

	/**
	 * SafeJSONTokener uses this constructor to make a shallow copy of each parsed object. Values
	 * are shared with the source, and nulls arrive as the sentinel, so they pass the non-null
	 * check.
	 */
	public SafeJSONObject(JSONObject obj) throws JSONException {
		this();
		Iterator<?> keys = obj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = obj.opt(key);
			if (value != null) {
				this.put(key, value);
			}

		}
	}

	private SafeJSONObject(JSONTokener tokener) throws JSONException {
		super(tokener);
	}

	@Override
	public final Object remove(String key) {
		Object value = super.remove(key);
		if (JSONObject.NULL.equals(value)) {
			return null;
		}
		return value;
	}

	@Override
	public final Object get(String key) throws JSONException {
		Object value = super.get(key);
		if (JSONObject.NULL.equals(value)) {
			return null;
		}
		return value;
	}

	@Override
	public final String getString(String key) throws JSONException {
		// A key that is present but null gives null. An absent key falls through to
		// super.getString, which throws JSONException.
		if (this.has(key)) {
			Object o = opt(key);
			if (JSONObject.NULL.equals(o)) {
				return null;
			}
		}
		return super.getString(key);
	}

	@Override
	public final Object opt(String key) {
		Object value = super.opt(key);
		if (JSONObject.NULL.equals(value)) {
			return null;
		}
		return value;
	}

	@Override
	public final String optString(String key, String defaultValue) {
		// opt already maps the sentinel to null, so super.optString decides the result.
		Object value = this.opt(key);
		if (JSONObject.NULL.equals(value)) {
			return defaultValue;
		}
		return super.optString(key, defaultValue);
	}
}
