/*
 * Handles a click by flipping the owner's permission checkbox and then reporting that checkbox,
 * with index 0, to the owner's item listener. Because of that order, the listener sees the new
 * checked state.
 */
package com.kakao.story.adapter;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener
{
    final ArticleDetailAdapter owner;

    CheckToggleClickListener(ArticleDetailAdapter owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
        owner.permissionCheckBox.setChecked(!owner.permissionCheckBox.isChecked());
        owner.itemClickListener.onItemEvent(owner.permissionCheckBox, 0);
    }
}
