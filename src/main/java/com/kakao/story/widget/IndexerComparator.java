package com.kakao.story.widget;

import com.kakao.story.filter.HangulUtils;

import java.util.Comparator;

final class IndexerComparator implements Comparator<String> {
	final SideIndexer indexer;

	IndexerComparator(SideIndexer indexer) {
		this.indexer = indexer;
	}

	/**
	 * Orders by the category of each string's first character,
	 * then by string order (reversed between two strings of category 3).
	 */
	@Override
	public final int compare(String child1, String child2) {
		// Stays -1 when child1 is not category 1 and child2 is.
		int result = -1;
		int child1Category = HangulUtils.categoryOfFirst(child1);
		int child2Category = HangulUtils.categoryOfFirst(child2);
		switch (child1Category) {
			case 0:
				if (child2Category != 1) {
					result = child1.compareTo(child2);
				}
				break;
			case 1:
				if (child2Category != 1) {
					result = 1;
					break;
				}
				result = child1.compareTo(child2);
				break;
			case 3:
				if (child2Category != 1) {
					result = child2Category == 3 ? 0 - child1.compareTo(child2) : child1.compareTo(child2);
				}
				break;
			default:
				if (child2Category != 1) {
					result = child1.compareTo(child2);
				}
				break;
		}

		return result;
	}
}
