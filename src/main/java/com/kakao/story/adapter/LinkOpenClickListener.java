package com.kakao.story.adapter;

import android.view.View;

import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;

final class LinkOpenClickListener implements View.OnClickListener
{
    final ArticleDetailAdapter owner;
    final String url;

    LinkOpenClickListener(ArticleDetailAdapter articledetailadapter, String s)
    {
        owner = articledetailadapter;
        url = s;
    }

    public final void onClick(View view)
    {
        // Empty URLs are ignored, so no detail screen opens without an image link.
        if(!StringUtils.isEmpty(url))
        {
            android.content.Intent intent = IntentFactory.getImageDetailIntent(owner.activity, false, url);
            owner.activity.startActivity(intent);
        }
    }
}
