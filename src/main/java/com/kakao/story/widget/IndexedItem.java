/*
 * Supplies the text by which a side index locates an item.
 */
package com.kakao.story.widget;

public interface IndexedItem {
    String getIndexText();
}
