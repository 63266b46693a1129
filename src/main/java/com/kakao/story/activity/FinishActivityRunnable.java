/*
 * Closes the article activity, which it reaches through the ArticleLoadFinishCallback that created
 * this runnable.
 */
package com.kakao.story.activity;

final class FinishActivityRunnable implements Runnable {
	final ArticleLoadFinishCallback owner;

	FinishActivityRunnable(ArticleLoadFinishCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.finish();
	}
}
