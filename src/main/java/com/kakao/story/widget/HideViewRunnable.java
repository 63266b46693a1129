/*
 * Runnable that, once the side indexer is no longer being dragged, clears the widget's scrolling
 * flag and hides the indexer.
 */
package com.kakao.story.widget;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final ExpandableListWidget widget;

    HideViewRunnable(final ExpandableListWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (!this.widget.sideIndexer.isScrolling()) {
            this.widget.isScrolling = false;
            // Only VISIBLE is below INVISIBLE, so a GONE indexer stays GONE.
            if (this.widget.sideIndexer.getVisibility() < View.INVISIBLE) {
                this.widget.sideIndexer.setVisibility(View.INVISIBLE);
            }
        }
    }
}
