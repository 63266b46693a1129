/*
 * Checks GlobalApplication.disposeAll. Disposables registered with addDisposable run in
 * registration order, one that throws does not stop the ones after it, and a second call runs none
 * of them again.
 */
package com.kakao.story.application;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

	@Test
	public void disposeAllDisposesEachOnceInOrderPastAFailure() {
		GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
		List<String> disposed = new ArrayList<>();
		app.addDisposable(() -> {
			disposed.add("first");
			throw new IllegalStateException("dispose failed");
		});
		app.addDisposable(() -> disposed.add("second"));

		app.disposeAll();
		// The second call must find nothing left, so each disposable appears exactly once in the
		// list.
		app.disposeAll();

		assertEquals(List.of("first", "second"), disposed);
	}
}
