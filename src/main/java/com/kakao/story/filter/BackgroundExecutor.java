package com.kakao.story.filter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a background thread, then its callback on the main thread.
 */
public final class BackgroundExecutor {
	private static BackgroundExecutor instance = null;

	/**
	 * Two worker threads, so at most two tasks run at once. The rest wait in the queue in
	 * submission order.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
		Thread thread = new Thread(runnable, "background");
		// Daemon threads don't keep the process alive when it shuts down.
		thread.setDaemon(true);
		return thread;
	});
	/**
	 * The handler is bound to the main looper, so callbacks always run on the UI thread, whichever
	 * thread calls execute.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BackgroundExecutor() {
	}

	public static synchronized BackgroundExecutor getInstance() {
		if (instance == null) {
			instance = new BackgroundExecutor();
		}
		return instance;
	}

	/**
	 * The callback is posted once the task has ended, also when it threw.
	 */
	public final void execute(final Runnable task, final Runnable callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// A null callback is allowed. If the task threw, its exception still
					// propagates after the post and ends that worker; the pool starts a new one.
					if (callback != null) {
						mainHandler.post(callback);
					}
				}
			}
		});
	}
}
