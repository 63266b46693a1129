/*
 * Parses JSON text like JSONTokener, but swaps each plain JSONObject it produces, at any depth,
 * for a SafeJSONObject copy.
 */
package com.kakao.story.filter;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SafeJSONTokener extends JSONTokener {
	public SafeJSONTokener(String string) {
		super(string);
	}

	@Override
	public final Object nextValue() throws JSONException {
		Object val = super.nextValue();
		if (val instanceof JSONObject && !(val instanceof SafeJSONObject)) {
			return new SafeJSONObject((JSONObject) val);
		}
		return val;
	}
}
