package com.kakao.story.http;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	/** On an MB86 device the lookups run inline, so the loads below queue while the first downloads. */
	@Test
	public void aViewLoadQueuesBehindAPendingLoadWithoutView() {
		ShadowBuild.setModel("MB860");
		ImageLoader loader = ImageLoader.getInstance();
		// Port 1 on the local host normally has no listener, so the downloads fail quickly; the
		// test passes if no load call throws.
		loader.load(new ImageView(RuntimeEnvironment.getApplication()), "http://127.0.0.1:1/first.png", false);
		loader.load(null, "http://127.0.0.1:1/prefetch.png", false);
		loader.load(new ImageView(RuntimeEnvironment.getApplication()), "http://127.0.0.1:1/second.png", false);
	}
}
