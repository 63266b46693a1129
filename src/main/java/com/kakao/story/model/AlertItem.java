package com.kakao.story.model;

/**
 * One alert center entry as the alert screen reads it; the rows AlertRepository loads are
 * AlertRow objects, which implement it.
 */
public interface AlertItem {
	/**
	 * AlertRow starts each of these values at "", not null.
	 */
	String getMessageType();

	String getArticleId();

	String getUserId();
}
