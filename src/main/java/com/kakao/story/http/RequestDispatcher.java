/*
 * Runs ApiRequests as HttpTasks on three pool threads that share one cookie-holding HttpContext,
 * and hands results back in enqueue order. enqueue submits each task and appends its FutureTask to
 * pendingQueue. A consumer thread, started on demand and ended when the queue is empty, waits on
 * each future in turn and passes the result to the session listener. collectResults drains the
 * same queue on the caller's thread, so futures it takes never reach the listener.
 */
package com.kakao.story.http;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

import com.kakao.story.api.ApiRequest;
import com.kakao.story.listener.OnSessionListener;
import com.kakao.story.log.Logger;

/**
 * request dispatcher
 */
public final class RequestDispatcher implements Runnable {

	private HttpContext httpContext;

	private OnSessionListener sessionListener;

	/**
	 * Reused by collectResults: the returned list is cleared and refilled on the next call.
	 */
	private ArrayList<ApiRequest> results;

	private BlockingQueue<FutureTask<HttpResult>> pendingQueue;

	private Thread queueProcessingThread = null;

	private ThreadPoolExecutor tpe;

	/**
	 * create dispatcher
	 */
	public RequestDispatcher() {
		sessionListener = null;
		results = null;
		pendingQueue = new LinkedBlockingQueue<FutureTask<HttpResult>>();
		// Core and maximum size are both 3 with an unbounded queue, so at most three requests run
		// at once and the rest wait.
		tpe = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		queueProcessingThread = null;

		// share cookies between requests
		CookieStore cookieStore = new BasicCookieStore();
		BasicHttpContext localcontext = new BasicHttpContext();
		localcontext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		// The synchronized context lets the pool threads use the shared cookie store concurrently.
		this.httpContext = new SyncBasicHttpContext(localcontext);
	}

	/**
	 * clear session listener
	 */
	public final void clearListener() {
		sessionListener = null;
	}

	/**
	 * regist session listener
	 * 
	 * @param listener regist session listener
	 */
	public final void setListener(final OnSessionListener listener) {
		sessionListener = listener;
	}

	/**
	 * enqueue request
	 * @param request {@link ApiRequest}
	 */
	public synchronized final void enqueue(final ApiRequest request) {
		
		Logger.logDebugLine();
		final Callable<HttpResult> callable = new HttpTask(httpContext, request);
		FutureTask<HttpResult> futureTask = new FutureTask<HttpResult>(callable);
		// The future may finish before it is queued; get still returns its stored result.
		tpe.execute(futureTask);
		pendingQueue.add(futureTask);

		// Checked under the same lock run uses to clear it, so a consumer is started whenever none
		// is running.
		if (queueProcessingThread == null) {
			queueProcessingThread = new Thread(this);
			queueProcessingThread.start();
		}
	}

	/**
	 * cancel all
	 */
	public synchronized final void cancelAll() {
		// cancel(true) interrupts tasks already running; clearing the queue keeps the consumer and
		// collectResults from waiting on them.
		for (FutureTask<HttpResult> futureTask : pendingQueue) {
			futureTask.cancel(true);
		}
		
		pendingQueue.clear();		
	}

	/**
	 * collect result (blocking)
	 * @return completed {@link ApiRequest} list 
	 */
	public final ArrayList<ApiRequest> collectResults() {
		if (results == null)
			results = new ArrayList<ApiRequest>();
		else
			results.clear();
		FutureTask<HttpResult> futureTask;
		// Each get blocks until that request finishes; an interrupted or failed one is logged and
		// left out of the list.
		while ((futureTask = pendingQueue.poll()) != null) {
			try {
				HttpResult r = futureTask.get();
				results.add(r.getRequest());
			} catch (InterruptedException e) {
				Logger.logWarnError(e);
			} catch (ExecutionException e) {
				Logger.logWarnError(e);
			}
		}

		return results;
	}

	@Override
	public final void run() {
		while (true) {
			FutureTask<HttpResult> futureTask;

			// Clearing this under the lock enqueue holds lets the next enqueue start a new consumer.
			synchronized (this) {
				futureTask = pendingQueue.poll();
				if (futureTask == null) {
					queueProcessingThread = null;
					return;
				}
			}

			try {
				// Waiting in queue order means a fast later request is delivered only after every
				// earlier one.
				HttpResult result = futureTask.get();

				// connect timeout cancels every pending request
				if (3 == result.getStatusCode()) {
					// cancelAll also empties the queue, so the next poll finds nothing and the
					// consumer exits.
					this.cancelAll();
				}

				// With no listener set, the result is dropped.
				OnSessionListener listener = sessionListener;
				if (listener != null) {
					listener.onResult(result);
				}
			} catch (InterruptedException e) {
				Logger.logWarnError(e);
			} catch (ExecutionException e) {
				Logger.logWarnError(e);
			}
		}

	}
}
