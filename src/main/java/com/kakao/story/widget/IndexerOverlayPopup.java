/*
 * Popup for a side indexer whose timeout, only while the indexer is expanding, clears its
 * expanding and scrolling state, hides the popup and reports an idle scroll state.
 */
package com.kakao.story.widget;

import android.view.View;
import android.widget.AbsListView;

final class IndexerOverlayPopup extends OverlayPopup {
	final SideIndexer indexer;

	IndexerOverlayPopup(SideIndexer indexer) {
		this.indexer = indexer;
	}


	@Override
	public final void onTimeout() {
		if (indexer.expanding) {
			SideIndexer.clearExpanding(indexer);
			SideIndexer.clearScrolling(indexer);
			setPopupVisibility(View.INVISIBLE);
			if (indexer.widget != null) indexer.widget.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
	}
}
