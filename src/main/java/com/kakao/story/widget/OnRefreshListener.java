/*
 * Callback interface with a single no-argument hook for starting a refresh.
 */
package com.kakao.story.widget;

public interface OnRefreshListener {
    void onRefresh();
}
