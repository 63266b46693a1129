/*
 * Holds the cached views of one comment row, with the adapter that owns it. All view fields start
 * as null and are assigned from outside this class.
 */
package com.kakao.story.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CommentItemHolder
{
    final ArticleDetailAdapter owner;

    
    protected CommentItemHolder(ArticleDetailAdapter owner)
    {
        this.owner = owner;
        profileImage = null;
        nameText = null;
        dateText = null;
        contentText = null;
        attachView = null;
    }

    ImageView profileImage;
    TextView nameText;
    TextView dateText;
    TextView contentText;
    ImageView attachView;
}
