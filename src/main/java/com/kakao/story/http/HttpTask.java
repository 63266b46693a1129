/*
 * Performs one ApiRequest with httpclient and wraps the outcome in an HttpResult whose code is 2
 * for HTTP 200, 3 for a connect timeout and 1 for any other status or failure. RequestDispatcher
 * runs it through call on its pool and passes one shared HttpContext, so cookies carry over
 * between requests. GET parameters are appended to the url by buildUrl, POST parameters become a
 * form body, and gzip responses are unpacked into memory before the result is built.
 */
package com.kakao.story.http;

import android.net.http.AndroidHttpClient;

import com.kakao.story.api.ApiRequest;
import com.kakao.story.config.AppConstants;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;

final public class HttpTask implements Callable {

	/**
	 * Connection timeout in milliseconds, set on both the request and the client; SOTIMEOUT is the
	 * read timeout.
	 */
	private static final int TIMEOUT = 15000;
	private static final int SOTIMEOUT = 20000;

	private HttpContext httpContext;
	private ApiRequest request;

	public HttpTask(final HttpContext httpContext, final ApiRequest request) {
		this.httpContext = httpContext;
		this.request = request;
	}

	private HttpResult executeRequest() {
		HttpRequestBase httpRequest = null;

		DefaultHttpClient client = new DefaultHttpClient();
		// https goes through LenientSocketFactory, as in HttpFetcher: the default https factory of
		// this httpclient does not link against the platform's SSLSocketFactory.
		registerSsl(client);
		
		// A null request yields null rather than an HttpResult, before any connection is made.
		if (null == request) {
			Logger.logWarnLine();
			return null;
		}


		HttpResponse response = null;

		try {
			switch (request.getMethod()) {
			case GET:
				httpRequest = new HttpGet(buildUrl(request.getUrl(), request.getParams()));
				break;
			case POST:
				httpRequest = new HttpPost(request.getUrl());

				if (request.hasMultipart()) {
					((HttpPost) httpRequest).setEntity(request.getMultipart());
				}

				// A post carries one entity, so when the request also has a multipart body this
				// form entity replaces it; an encoding failure leaves the multipart body in place.
				if (!request.isParamsEmpty()) {
					try {
						((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(request.getParams(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						Logger.logWarnError(e);
					}
				}
				break;
			// Any other method leaves httpRequest null, so the calls below throw and the generic
			// catch returns code 1.
			default:
				break;
			}

			//Add Header
			this.request.applyHeaders(httpRequest);
			
			//connection , socket timeoutSetting
			HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpRequest.getParams(), SOTIMEOUT);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
			
			httpRequest.setHeader("User-Agent", AppConstants.userAgent);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(httpRequest);

			response = client.execute(httpRequest, this.httpContext);
			int nStatus = response.getStatusLine().getStatusCode();
			Logger.logDebugLine();
			HttpEntity resEntity = response.getEntity();

			Header contentEncoding = resEntity.getContentEncoding();
			if (contentEncoding != null) {
				String encoding = contentEncoding.getValue();
				if ((encoding != null) && encoding.toLowerCase().contains("gzip")) {

					// The body is read fully into memory and swapped for a plain ByteArrayEntity,
					// so readers of the result get uncompressed bytes without checking the
					// encoding.
					ByteArrayOutputStream dst = new ByteArrayOutputStream();
					byte[] tmp = new byte[1024];

					InputStream is = AndroidHttpClient.getUngzippedContent(resEntity);
					int l;
					while ((l = is.read(tmp)) >= 0)
						dst.write(tmp, 0, l);

					response.setEntity(new ByteArrayEntity(dst.toByteArray()));
				}
			}

			// Only exactly 200 counts as success; 201 or 204 also give code 1.
			if(nStatus != HttpStatus.SC_OK) {
				return new HttpResult(1, request, response);
			} else {
				return new HttpResult(2, request, response);
			}

		} catch (ConnectTimeoutException cte) {
			// A connect timeout gets its own code 3, which makes RequestDispatcher cancel every
			// pending request.
			Logger.logWarnError(cte);
			return new HttpResult(3, request, response);

		} catch (Exception e) {
			// response is still null here when execute itself failed, so the HttpResult may carry
			// no response.
			Logger.logWarnError(e);
			return new HttpResult(1, request, response);
		}
	}	

	/**
	 * Appends each non-null parameter as name=value with the value URL-encoded in UTF-8, joined by
	 * &, after ? when the url has no query yet and & otherwise; e.g. /p with a=1, b=null, c="x y"
	 * gives /p?a=1&c=x+y, and /p?z=0 with a=1 gives /p?z=0&a=1. With no usable parameters the url
	 * comes back unchanged.
	 */
	private static String buildUrl(String url, List<NameValuePair> params) throws UnsupportedEncodingException {

		String strUrl = url;

		StringBuilder param = new StringBuilder("");

		for (int i = 0; i < params.size(); i++) {

			NameValuePair pair = params.get(i);

			if (pair.getValue() != null) {

				if (param.length() > 0) {
					param.append("&");
				}

				param.append(pair.getName()).append("=")
				.append(URLEncoder.encode(pair.getValue(), "UTF-8"));

			}
		}

		if (!StringUtils.isEmpty(param.toString())) {

			String set = null;

			try {

				if (new URI(url).getQuery() == null || new URI(url).getQuery().equals("")) {
					set = "?" + param.toString();
				} else {
					set = "&" + param.toString();
				}

			} catch (Exception e) {
				Logger.logErrorError(e);
			}

			Logger.logInfo("<set params> %s", set);
			Logger.logInfoLine();
			strUrl = url + set;
		}

		return strUrl;
	}

	/**
	 * Replaces the https scheme on port 443 in this client's connection manager only.
	 */
	public static void registerSsl(final HttpClient client) {
		final LenientSocketFactory factory = new LenientSocketFactory();
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", factory, 443));
	}

	/**
	 * Returns the HttpResult as a raw Object; RequestDispatcher wraps this task in a
	 * FutureTask<HttpResult>.
	 */
	@Override
	public Object call() {
		return executeRequest();
	}
}
