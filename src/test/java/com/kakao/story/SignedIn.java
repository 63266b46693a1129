package com.kakao.story;

import com.kakao.story.api.TokenIssueParser;
import com.kakao.story.model.Preferences;
import com.kakao.story.protocol.ServerUrls;
import com.kakao.story.stub.StoryServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Test helper for the screens' "signed in" tests: an account on the server stand-in, signed in as
 * the app signs in. Call it inside a Robolectric test (the preferences need the application).
 */
public final class SignedIn {
	private SignedIn() {
	}

	/**
	 * Starts the stand-in, creates the account there (named, so it has agreed to the terms as an
	 * existing user has), clears the app's preferences (a fresh install), takes its tokens over the
	 * real oauth/token path (password grant; plain http, which the stand-in answers too: the JDK's
	 * https server stalls on a handshake from the Robolectric JVM's default TLS provider) and
	 * stores them through the app's own TokenIssueParser, then the user id. Returns the user id. A
	 * null name makes a new account instead (no name, terms not agreed). A login id can be taken
	 * only once per test run.
	 */
	public static String account(String loginId, String password, String name) {
		int userId = StoryServer.start().createAccount(loginId, password, name);
		// This has to come before the token request: TokenIssueParser stores the tokens, and
		// clearing afterwards would drop them.
		Preferences.getInstance().clearAll();
		try {
			// Only a leading https: is replaced; the host and path stay as the app builds them.
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrls.buildAuthUrl("oauth/token").replaceFirst("^https:", "http:")).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Every value is form-encoded, so a password containing & or = can't split the form.
			String form = "grant_type=password&client_id=" + encode(ServerUrls.getClientId())
					+ "&client_secret=" + encode(ServerUrls.getClientSecret())
					+ "&username=" + encode(loginId) + "&password=" + encode(password);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws for an error status, and the catch turns that into an
			// IllegalStateException.
			try (InputStream in = connection.getInputStream()) {
				new TokenIssueParser().parseResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new IllegalStateException("sign-in at the stand-in failed", e);
		}
		Preferences.getInstance().setUserId(userId);
		return String.valueOf(userId);
	}

	private static String encode(String value) {
		// URLEncoder turns spaces into +, which a form body accepts.
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
