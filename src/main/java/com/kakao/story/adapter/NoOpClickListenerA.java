package com.kakao.story.adapter;

import android.view.View;

final class NoOpClickListenerA
    implements android.view.View.OnClickListener
{
    final ArticleDetailAdapter owner;

    NoOpClickListenerA(ArticleDetailAdapter articledetailadapter)
    {
        owner = articledetailadapter;
    }

    /**
     * Clicks on the attached view are consumed without any effect.
     */
    public final void onClick(View view)
    {
    }
}
