package com.kakao.story.adapter;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards the chosen menu row to the adapter's comment listener.
 */
final class ArticleTextMenuClickListener
    implements DialogInterface.OnClickListener
{
    final ArticleTextLongClickListener parent;
    final View view;

    ArticleTextMenuClickListener(ArticleTextLongClickListener parent, View view)
    {
        this.parent = parent;
        this.view = view;
    }

    /**
     * The listener is read when the row is clicked, so one registered after the dialog opened
     * still receives the event.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Without a registered comment listener, picking a menu row does nothing.
        if(parent.owner.commentListener != null)
        {
            // Passes the menu row index as chosen, plus the article text captured when the long
            // press started.
            parent.owner.commentListener.onItemEvent(view, which, parent.text);
        }
    }
}
