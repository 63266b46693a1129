/*
 * Reports a finished save by calling onSaveSuccess or onSaveFailure on the request's callback,
 * according to its saved flag. A null callback means nothing is reported.
 */
package com.kakao.story.filter;

final class SaveResultRunnable implements Runnable {
	final SaveRequest request;

	SaveResultRunnable(final SaveRequest request) {
		this.request = request;
	}

	@Override
	public final void run() {
		if (request.callback != null) {
			if (request.saved) {
				request.callback.onSaveSuccess();
			} else {
				request.callback.onSaveFailure();
			}
		}
	}
}
