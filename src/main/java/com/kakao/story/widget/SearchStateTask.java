/*
 * Runnable base class with a public flag marking it as running.
 */
package com.kakao.story.widget;

public abstract class SearchStateTask implements Runnable {
    public boolean running;
}
