/*
 * Click handler that clears the search text of the ExpandableListWidget it was built with, by
 * setting it to an empty string on every click.
 */
package com.kakao.story.widget;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final ExpandableListWidget widget;

    ClearClickListener(final ExpandableListWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(final View v) {
        this.widget.setSearchText("");
    }
}
