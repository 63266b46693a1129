/*
 * List that drops its oldest, first element whenever add(E) is called at or beyond capacity, so
 * the newest entries are kept.
 */
package com.kakao.story.filter;

import java.util.LinkedList;

public final class BoundedLinkedList<E> extends LinkedList<E> {
	private int capacity;

	public BoundedLinkedList(final int capacity) {
		super();
		this.capacity = capacity;
	}

	@Override
	public final synchronized boolean add(E item) {
		if (this.size() >= capacity) {
			removeFirst();
		}
		return super.add(item);
	}
}
