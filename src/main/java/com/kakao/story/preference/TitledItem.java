package com.kakao.story.preference;

import com.kakao.story.widget.IndexedItem;

/**
 * <p>
 *     제목을 인덱스 텍스트로 돌려주는 아이템
 * </p>
 *
 *
 */
public final class TitledItem implements IndexedItem {

    private String title;

    public TitledItem(String title) {
        this.title = title;
    }

    @Override
    public final String getIndexText() {
        return this.title;
    }
}
