/*
 * On click, opens the image detail screen for the URL captured at construction, launched from the
 * owning adapter's activity with false as the flag argument. When StringUtils.isEmpty reports the
 * URL empty, the click does nothing.
 */
package com.kakao.story.adapter;

import android.content.Intent;
import android.view.View;

import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;

final class DetailImageClickListener implements View.OnClickListener
{
    final ArticleDetailAdapter owner;
    final String url;

    DetailImageClickListener(ArticleDetailAdapter owner, String url)
    {
        this.owner = owner;
        this.url = url;
    }

    public final void onClick(View view)
    {
        if(!StringUtils.isEmpty(url))
        {
            Intent intent = IntentFactory.getImageDetailIntent(owner.activity, false, url);
            owner.activity.startActivity(intent);
        }
    }
}
