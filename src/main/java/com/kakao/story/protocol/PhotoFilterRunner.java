/*
 * Runs one photo filter at a time on a background thread, handing a filter code, the source bitmap
 * and the reply handler to a single PhotoFilterTask through this runner's package-visible fields.
 * The thread field acts as a busy flag: each load method stores its inputs and starts a new thread
 * with the same task only while that field is null.
 */
package com.kakao.story.protocol;

import android.graphics.Bitmap;
import android.os.Handler;

import com.kakao.story.log.Logger;

public class PhotoFilterRunner {
	private static PhotoFilterRunner instance = null;
	
	/**
	 * Package-visible so the task, built with a reference to this runner, can reach the inputs a
	 * load method stored.
	 */
	Handler handler = null;
	/**
	 * Filter code for the run, 0 to 8, set by whichever load method starts the thread.
	 */
	int filterType = 0;
	Runnable task;
	/**
	 * Non-null once a run has started; a load can start only after something sets it back to null,
	 * and none of the load methods does.
	 */
	Thread thread = null;
	Bitmap bitmap = null;

	private PhotoFilterRunner() {
		// One task object serves every run; each new Thread wraps this same Runnable.
		task = new PhotoFilterTask(this);
		thread = null;
		thread = null;
	}

	public static PhotoFilterRunner getInstance() {
		if (instance == null) {
			synchronized (PhotoFilterRunner.class) {
				if (instance != null)
					return instance;
	
				instance = new PhotoFilterRunner();
			}
		}
	
		return instance;
	}

	/**
	 * Each load method sets handler, bitmap and filterType only when no thread is running. A call
	 * made while busy returns false and leaves the running task's inputs alone.
	 */
	public final boolean loadFade(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			// Inputs are written before start, so the new thread sees them when it begins.
			this.handler = handler;
			this.bitmap = bitmap;
			// Codes by method: fade 0, dodge-burn 1, color tone 2, base filter 3, film 4, sunset
			// 5, vintage 6, rainbow 7, vignette 8.
			filterType = 0;
			thread = new Thread(task);
			thread.start();
			return true;
		}

		return false;
	}

	public final boolean loadDodgeBurn(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			// The filter codes 0 to 8 must match the cases in PhotoFilterTask.
			filterType = 1;
			thread = new Thread(task);
			thread.start();
			return true;
		}

		return false;
	}

	public final boolean loadColorTone(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			filterType = 2;
			thread = new Thread(task);
			thread.start();
			return true;
		}

		return false;
	}

	public final boolean loadBaseFilter(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			filterType = 3;
			thread = new Thread(task);
			thread.start();
			return true;
		}

		return false;
	}

	public final boolean loadFilm(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			filterType = 4;
			thread = new Thread(task);
			thread.start();

			return true;
		}

		return false;
	}

	public final boolean loadSunset(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			filterType = 5;
			thread = new Thread(task);
			thread.start();

			return true;
		}

		return false;
	}

	public final boolean loadVintage(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			filterType = 6;
			thread = new Thread(task);
			thread.start();

			return true;
		}

		return false;
	}

	public final boolean loadRainbow(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			filterType = 7;
			thread = new Thread(task);
			thread.start();

			return true;
		}

		return false;
	}

	public final boolean loadVignette(Handler handler, Bitmap bitmap) {
		Logger.logDebugLine();
		
		if (thread == null) {
			this.handler = handler;
			this.bitmap = bitmap;
			filterType = 8;
			thread = new Thread(task);
			thread.start();

			return true;
		}

		return false;
	}

}
