package com.kakao.story.adapter;

import android.view.View;

final class NoOpClickListenerB
    implements android.view.View.OnClickListener
{
    final ArticleDetailAdapter owner;

    NoOpClickListenerB(ArticleDetailAdapter articledetailadapter)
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
