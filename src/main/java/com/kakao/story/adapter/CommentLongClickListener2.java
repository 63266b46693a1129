package com.kakao.story.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.kakao.story.chaoslandf.R;

final class CommentLongClickListener2
    implements android.view.View.OnLongClickListener
{
    final ArticleDetailAdapter owner;
    final String commentText;

    CommentLongClickListener2(ArticleDetailAdapter articledetailadapter, String s)
    {
        owner = articledetailadapter;
        commentText = s;
    }

    public final boolean onLongClick(View view)
    {
        // Fills the shared menu with the copy item only (the writer id and true) before the menu
        // dialog opens.
        int i = owner.article.getActor().getId();
        owner.prepareMenu(i, true);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.activity);
        builder.setTitle(R.string.edit_comment);
        // The dialog listener keeps this listener and the pressed view, so the chosen menu row can
        // be reported with the comment text.
        builder.setAdapter(owner.menuAdapter, new com.kakao.story.adapter.CommentEditDialogListener(this, view)).create();
        builder.show();
        return true;
    }
}
