package com.kakao.story.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.kakao.story.chaoslandf.R;

/**
 * Opens the copy menu when the article text is long-pressed. text is the article text given when
 * the listener is built.
 */
final class ArticleTextLongClickListener
    implements View.OnLongClickListener
{
    final ArticleDetailAdapter owner;
    final String text;

    ArticleTextLongClickListener(ArticleDetailAdapter owner, String text)
    {
        this.owner = owner;
        this.text = text;
    }

    public final boolean onLongClick(View view)
    {
        // Fills the shared menu with the copy item only (the writer id and true) before the menu
        // dialog opens.
        owner.prepareMenu(owner.article.getActor().getId(), true);
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle(R.string.edit_comment);
        // The dialog listener keeps this listener and the pressed view, so the chosen menu row can
        // be reported with the article text.
        builder.setAdapter(owner.menuAdapter, new ArticleTextMenuClickListener(this, view)).create();
        builder.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
