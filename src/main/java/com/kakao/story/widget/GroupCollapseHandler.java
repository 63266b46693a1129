/*
 * Collapse listener that re-expands any group the user collapses while the widget's side indexer
 * is not shown, so groups stay open in that state.
 */
package com.kakao.story.widget;

import android.widget.ExpandableListView;

final class GroupCollapseHandler implements ExpandableListView.OnGroupCollapseListener {
    final ExpandableListWidget widget;

    GroupCollapseHandler(final ExpandableListWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onGroupCollapse(final int groupPosition) {
        if (!this.widget.sideIndexerShown) {
            this.widget.listView.expandGroup(groupPosition);
        }
    }
}
