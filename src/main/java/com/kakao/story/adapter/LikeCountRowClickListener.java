/*
 * Click listener bound to an ArticleDetailAdapter; its onClick takes no action.
 */
package com.kakao.story.adapter;

import android.view.View;

final class LikeCountRowClickListener
    implements View.OnClickListener
{
    final ArticleDetailAdapter owner;

    LikeCountRowClickListener(ArticleDetailAdapter owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
    }
}
