/*
 * Describes one HTTP call (URL, method, headers, form parameters and an optional multipart body)
 * together with a Handler, and defines parseResponse for subclasses to override so they can turn
 * the response body into a model. Callers fill a request through the setters and add* methods. The
 * fields are then read back through the getters, and applyHeaders copies the headers onto an
 * HttpClient request. The base parseResponse returns its input unchanged.
 */
package com.kakao.story.api;

import android.os.Handler;

import com.kakao.story.filter.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import com.kakao.story.log.Logger;

import mail.datasource.FileDataSource;
import mail.datasource.TextDataSource;

public class ApiRequest extends BaseModel {
	protected Handler handler = null;
	protected String url = "";
	protected HttpMethod method = HttpMethod.NONE;
	protected String body = null;
	/**
	 * Raw map; applyHeaders casts every key and value to String, so it must hold only String
	 * entries.
	 */
	protected Map headers = null;
	/**
	 * Starts empty rather than null, so addParam can append without a check.
	 */
	protected List<NameValuePair> params = new ArrayList(0);
	/**
	 * Stays null until addFile or addPart gets past its guards; hasMultipart tests exactly this.
	 */
	protected MultipartEntity multipart = null;

	public Object parseResponse(final Object response) throws JSONException {
		return response;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setMethod(HttpMethod method) {
		this.method = method;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * A null file or empty mime type is ignored without error.
	 */
	public final void addFile(final String paramName, final File file, final String mimeType) {
		if ((file == null) || (StringUtils.isEmpty(mimeType))) {
			return;
		}
		// Created lazily in browser-compatible mode and then reused, so every file and text part
		// goes into one entity.
		if (this.multipart == null) {
			this.multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		}
		final FileDataSource fds = new FileDataSource(file, mimeType);
		this.multipart.addPart(paramName, fds);
	}

	public final void addParam(final String name, final String value) {
		// Values that StringUtils.isEmpty reports as empty are dropped silently, so a parameter
		// with an empty value never reaches the request.
		if (StringUtils.isEmpty(value)) {
			return;
		}
		this.params.add(new BasicNameValuePair(name, value));
	}

	public final void addPart(final String paramName, final String content, final String mimetype, final Charset charset) {
		if (StringUtils.isEmpty(content) || StringUtils.isEmpty(mimetype)) {
			return;
		}
		if (this.multipart == null) {
			this.multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		}
		try {
			final TextDataSource textPart = new TextDataSource(content, mimetype, charset);
			this.multipart.addPart(paramName, textPart);
		} catch (UnsupportedEncodingException ex) {
			Logger.logWarnError(ex);
		}
	}

	public final void setHeaders(Map headers) {
		this.headers = headers;
	}

	public final void applyHeaders(HttpRequestBase requestBase) {
		if (this.headers != null) {
			final Set<String> keys = this.headers.keySet();
			for (String key : keys) {
				{
					final String message = "++ key : " + key;
					Logger.logDebugLine();
				}
				{
					final String message = "++ header.get(key) : " + (String)this.headers.get(key);
					Logger.logDebugLine();
				}
				// setHeader overwrites an existing header of the same name instead of adding a
				// second one.
				requestBase.setHeader(key, (String)this.headers.get(key));
			}
		}
	}

	public final Handler getHandler() {
		return this.handler;
	}

	public final HttpMethod getMethod() {
		return this.method;
	}

	public final List getParams() {
		return this.params;
	}

	public final boolean isParamsEmpty() {
		// Also treats a null list as empty.
		return this.params == null ? true : this.params.isEmpty();
	}

	public final boolean hasMultipart() {
		return this.multipart != null;
	}

	public final MultipartEntity getMultipart() {
		return this.multipart;
	}
}
