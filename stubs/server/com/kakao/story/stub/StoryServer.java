package com.kakao.story.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own servers, which can't be had here. It answers, on 127.0.0.1 port 80
 * (http) and 443 (https), every host name that the code names: the API host (profile.example,
 * alpha-profile.example), the sign-in host (auth.example, alpha-auth.example: oauth/token) and the
 * image upload host of ProtocolController (media-upload.example, alpha-upload.example). stubs/hosts
 * points those names at this machine (-Djdk.net.hosts.file) and stubs/server.jks holds the
 * certificate it serves (its key store here, the app's trust store). Everything lives in memory
 * (StoryData): accounts, tokens, profiles, friendships, articles, comments, likes, reports, images.
 *
 * For the tests and the start command:
 * - StoryServer.start(): binds once (again after another Robolectric sandbox took the ports),
 *   returns the running server. Its threads are daemons.
 * - createAccount(loginId, password, name): a new account, returns its id. A null name makes it
 *   start as a new one does: no name, terms not agreed; a given one has agreed. An account that
 *   had the login id before (an earlier test's) is withdrawn.
 * - befriend(id, id): makes two accounts friends.
 * - expireTokens(id): the account's access tokens expire, so its next request gets 401.
 * - authCode(id): a one-time code for the authorization_code grant.
 * - call(id, method, path, name, value, ...): one API request as that account (a path that
 *   ProtocolController builds, such as "activities"); returns the JSON answer. Seeds and reads
 *   back through the server's own model.
 * - abuseReports(articleId): how many reports an article got.
 * - release(version): the newest release that "release" and "notifications/new_count" report
 *   (1.0 until set).
 */
public final class StoryServer {
	private static final String THREAD_NAME = "StoryServer";
	private static StoryServer running;

	final StoryData data = new StoryData();
	private Thread keeper;

	public static synchronized StoryServer start() {
		if (running != null && running.keeper.isAlive()) {
			return running;
		}
		// A server that another class loader (another Robolectric sandbox) started gives the
		// ports back when its keeper thread is interrupted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (THREAD_NAME.equals(t.getName()) && t.isAlive()) {
				t.interrupt();
				try {
					t.join(5000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		if (running == null) {
			running = new StoryServer();
		}
		running.bind();
		return running;
	}

	public int createAccount(String loginId, String password, String name) {
		return data.createAccount(loginId, password, name);
	}

	public void befriend(int a, int b) {
		data.befriend(a, b);
	}

	public void expireTokens(int accountId) {
		data.expireTokens(accountId);
	}

	public String authCode(int accountId) {
		return data.authCode(accountId);
	}

	public String call(int accountId, String method, String path, String... nameValues) {
		Map<String, List<String>> params = new LinkedHashMap<>();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			params.computeIfAbsent(nameValues[i], k -> new ArrayList<>()).add(nameValues[i + 1]);
		}
		int q = path.indexOf('?');
		if (q >= 0) {
			parseForm(path.substring(q + 1), params);
			path = path.substring(0, q);
		}
		StoryData.Reply reply = data.serve("profile.example", method, path, params, null, data.accessToken(accountId));
		if (reply.status != 200) {
			throw new IllegalStateException(reply.status + " " + new String(reply.body, StandardCharsets.UTF_8));
		}
		return new String(reply.body, StandardCharsets.UTF_8);
	}

	public int abuseReports(String articleId) {
		return data.abuseReports(articleId);
	}

	public void release(String version) {
		data.release(version);
	}

	private void bind() {
		CountDownLatch started = new CountDownLatch(1);
		Exception[] failure = new Exception[1];
		// The servers' own threads take the daemon flag of the thread that starts them.
		keeper = new Thread(() -> {
			HttpServer http = null;
			HttpsServer https = null;
			try {
				ExecutorService pool = Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "StoryServer-request");
					t.setDaemon(true);
					return t;
				});
				InetAddress loopback = InetAddress.getByName("127.0.0.1");
				http = HttpServer.create();
				https = HttpsServer.create();
				bindRetrying(http, new InetSocketAddress(loopback, 80));
				bindRetrying(https, new InetSocketAddress(loopback, 443));
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
				http.createContext("/", this::handle);
				https.createContext("/", this::handle);
				http.setExecutor(pool);
				https.setExecutor(pool);
				http.start();
				https.start();
			} catch (Exception e) {
				failure[0] = e;
			}
			started.countDown();
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				// another sandbox takes over: give the ports back
			}
			if (http != null) {
				http.stop(0);
			}
			if (https != null) {
				https.stop(0);
			}
		}, THREAD_NAME);
		keeper.setDaemon(true);
		keeper.start();
		try {
			started.await();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		if (failure[0] != null) {
			keeper.interrupt();
			throw new IllegalStateException("StoryServer could not start", failure[0]);
		}
	}

	private static void bindRetrying(HttpServer server, InetSocketAddress address) throws Exception {
		for (int i = 0; ; i++) {
			try {
				server.bind(address, 50);
				return;
			} catch (BindException e) {
				if (i == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	private static SSLContext sslContext() throws Exception {
		String path = System.getProperty("javax.net.ssl.trustStore", "stubs/server.jks");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		// The first provider's: inside Robolectric that is Conscrypt, whose EC classes the JDK's
		// own TLS engine can't use.
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void handle(HttpExchange exchange) throws IOException {
		StoryData.Reply reply;
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			Map<String, List<String>> params = new LinkedHashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] upload = null;
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			} else if (type != null && type.startsWith("multipart/form-data")) {
				upload = parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params);
			}
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			reply = data.serve(host, exchange.getRequestMethod(), path, params, upload, token);
		} catch (RuntimeException e) {
			reply = StoryData.error(500, 0, String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	static void parseForm(String form, Map<String, List<String>> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
	}

	/**
	 * Text parts go into params; the (last) file part comes back as the upload.
	 */
	private static byte[] parseMultipart(byte[] body, String boundary, Map<String, List<String>> params) {
		byte[] upload = null;
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			int next = indexOf(body, delimiter, headersStart);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write(body, headersEnd + 4, Math.max(0, next - 2 - headersEnd - 4));
			String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				upload = content.toByteArray();
			} else {
				params.computeIfAbsent(name, k -> new ArrayList<>()).add(content.toString(StandardCharsets.UTF_8));
			}
			start = next;
		}
		return upload;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
