/*
 * JSONArray that returns Java null where the JSON holds null, instead of the JSONObject.NULL
 * sentinel. Parsing from a string goes through SafeJSONTokener, so nested objects at any depth
 * become SafeJSONObject.
 */
package com.kakao.story.filter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SafeJSONArray extends JSONArray {
	public SafeJSONArray() {
		super();
	}

	public SafeJSONArray(String json) throws JSONException {
		this(new SafeJSONTokener(json));
	}

	private SafeJSONArray(JSONTokener tokener) throws JSONException {
		super(tokener);
	}

	@Override
	public final Object get(int index) throws JSONException {
		Object value = super.get(index);
		if (JSONObject.NULL.equals(value)) {
			return null;
		}
		return value;
	}

	@Override
	public final String getString(int index) throws JSONException {
		Object value = get(index);
		if (JSONObject.NULL.equals(value)) {
			return null;
		}
		return super.getString(index);
	}

	@Override
	public final Object opt(int index) {
		Object value = super.opt(index);
		if (JSONObject.NULL.equals(value)) {
			return null;
		}
		return value;
	}

	@Override
	public final String optString(int index, String fallback) {
		Object value = super.opt(index);
		// An explicit JSON null gives null, not the fallback. A missing or out-of-range index
		// still gives the fallback.
		if (value == JSONObject.NULL) {
			return null;
		}
		return super.optString(index, fallback);
	}
}
