package com.kakao.story.filter;

/**
 * A singleton that registers with GlobalApplication.addDisposable and is let go by disposeAll.
 */
public interface Disposable {
	/**
	 * What gets released is up to each implementation; the interface carries no other contract.
	 */
	void dispose();
}
