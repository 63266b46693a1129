/*
 * Runs ProtocolController against the StoryServer: the setup signs in, then posts an article
 * straight on the server as that user. Each test then makes one request and checks the message
 * that reaches the handler. Answers are read through next(), which turns the main looper until the
 * handler has recorded something.
 */
package com.kakao.story.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kakao.story.model.Feed;
import com.kakao.story.model.Preferences;
import com.kakao.story.stub.StoryServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * ProtocolController against the server stand-in: requests through RequestDispatcher and HttpTask,
 * answers back on the caller's Handler (what 2 with the parsed model, what 1 with an error code).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolControllerTest {
	/**
	 * Messages are copied with Message.obtain because the looper recycles the original once
	 * handleMessage returns, which would wipe what and obj before the test reads them.
	 */
	private final List<Message> received = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received.add(Message.obtain(msg));
		}
	};
	private StoryServer server;
	private int userId;
	private String articleId;

	/** Signs in through loginWithCredentials: the token parser's model reaches the handler. */
	@Before
	public void signIn() throws Exception {
		server = StoryServer.start();
		// nanoTime gives every run its own login id.
		String loginId = "http" + System.nanoTime() + "@example.com";
		userId = server.createAccount(loginId, "secret", "Http Tester");
		ProtocolController.getInstance().loginWithCredentials(handler, loginId, "secret");
		Message login = next();
		assertEquals(2, login.what);
		assertSame(Preferences.getInstance(), login.obj);
		// The article is made with permission "A", so the signed-in user can always fetch it by
		// this id.
		articleId = new JSONObject(server.call(userId, "POST", "activities", "content", "hello", "permission", "A")).getString("id");
	}

	/**
	 * Polls for up to 15 s, idling the main looper every 20 ms so that an answer posted meanwhile
	 * is handled. The oldest answer is taken first.
	 */
	private Message next() {
		long end = System.currentTimeMillis() + 15000;
		while (received.isEmpty()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer reached the handler");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return received.remove(0);
	}

	@Test
	public void onAMobileNetworkTheApiIsStillAskedOverHttps() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Fakes an active mobile connection: DetailedState CONNECTED, TYPE_MOBILE, subtype 0,
		// available.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(ServerUrls.buildCommonUrl("activities").startsWith("https://profile.example/"));
		ProtocolController.getInstance().requestActivity(handler, articleId);
		Message message = next();
		assertEquals(2, message.what);
		assertEquals(articleId, ((Feed) message.obj).getPostId());
	}

	@Test
	public void expiredTokenIsRefreshedOnceAndTheRequestReplayed() {
		String expired = Preferences.getInstance().getAccessToken();
		server.expireTokens(userId);
		ProtocolController.getInstance().requestActivity(handler, articleId);
		Message message = next();
		assertEquals(2, message.what);
		assertEquals(articleId, ((Feed) message.obj).getPostId());
		// A new token shows the refresh really ran rather than the old token being kept.
		assertNotEquals(expired, Preferences.getInstance().getAccessToken());
		// One more idle with nothing received shows that only one answer came back for the
		// replayed request.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, received.size());
	}
}
