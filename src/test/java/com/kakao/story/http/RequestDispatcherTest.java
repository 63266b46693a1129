/*
 * Enqueues a GET with no listener set and checks that the result arrives without a crash report.
 */
package com.kakao.story.http;

import static org.junit.Assert.assertEquals;

import com.kakao.story.api.HttpMethod;
import com.kakao.story.api.PassThroughParser;
import com.kakao.story.filter.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {
	/** A result that comes back with no listener set (as after clearListener) is dropped, no crash. */
	@Test
	public void aResultWithNoListenerDoesNotCrash() throws Exception {
		PassThroughParser request = new PassThroughParser();
		request.setMethod(HttpMethod.GET);
		// A loopback address on port 1, so the request gets no real answer.
		request.setUrl("http://127.0.0.1:1/");
		new RequestDispatcher().enqueue(request);
		CrashHandler crashes = new CrashHandler(RuntimeEnvironment.getApplication());
		// Polls the crash report up to 50 times at 20 ms intervals, about one second, and stops
		// early if a report appears.
		for (int i = 0; i < 50 && crashes.getCrashReport().isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals("", crashes.getCrashReport());
	}
}
