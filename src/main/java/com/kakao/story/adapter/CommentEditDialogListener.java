package com.kakao.story.adapter;

import android.content.DialogInterface;
import android.view.View;

final class CommentEditDialogListener
    implements DialogInterface.OnClickListener
{
    final CommentLongClickListener2 parent;
    final View view;

    CommentEditDialogListener(CommentLongClickListener2 commentlongclicklistener2, View view1)
    {
        parent = commentlongclicklistener2;
        view = view1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Without a registered comment listener, picking a menu row does nothing.
        if(parent.owner.commentListener != null)
        {
            // Passes the menu row index as chosen, plus the comment text captured when the long
            // press started.
            parent.owner.commentListener.onItemEvent(view, i, parent.commentText);
        }
    }
}
