/*
 * Callback interface with a single no-argument hook for loading more content.
 */
package com.kakao.story.widget;

public interface OnLoadMoreListener {
    void onLoadMore();
}
