/*
 * Downloads a URL with a single HTTP GET through a new DefaultHttpClient and hands back the body
 * as an InputStream. Timeouts default to 15 s for connecting and 20 s for reading and can be
 * shortened. The shortening only takes effect before openStream, which reads the values when it
 * builds the client. close shuts the client's connection manager down once the stream is done
 * with.
 */
package com.kakao.story.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public final class HttpFetcher {
	private DefaultHttpClient client;

	private String url;

	private int connectTimeout = 15000;

	private int socketTimeout = 20000;

	/**
	 * Stays -1 until openStream receives a response.
	 */
	private int statusCode = -1;

	private Map<String, String> headers;

	public HttpFetcher(String url) {
		super();
		this.headers = new HashMap(0);
		this.url = url;
	}

	public final void useShortConnectTimeout() {
		this.connectTimeout = 5000;
	}

	public final void useShortSocketTimeout() {
		this.socketTimeout = 10000;
	}

	public final int getStatusCode() {
		return this.statusCode;
	}

	public final void close() {
		if (this.client != null) {
			try {
				this.client.getConnectionManager().shutdown();
			} catch (Exception ignore) {
			}
		}
	}

	public final InputStream openStream() throws IOException {
		this.client = new DefaultHttpClient();
		HttpTask.registerSsl(this.client);
		HttpConnectionParams.setConnectionTimeout(this.client.getParams(), this.connectTimeout);
		HttpConnectionParams.setSoTimeout(this.client.getParams(), this.socketTimeout);

		HttpGet httpGet = new HttpGet(this.url);
		HttpResponse response = this.client.execute(httpGet);
		this.statusCode = response.getStatusLine().getStatusCode();
		// Integer division accepts any 2xx code: 204 / 100 is 2 and passes, while 304 / 100 is 3
		// and throws.
		if (this.statusCode / 100 != 2) {
			throw new IOException(String.format("Response code(%s) is not 200", new Object[] { Integer.valueOf(this.statusCode) }));
		}

		return new BufferedHttpEntity(response.getEntity()).getContent();
	}
}
