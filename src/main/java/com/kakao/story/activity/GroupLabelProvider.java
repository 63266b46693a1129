/*
 * Marker type for recommendation group headers; it adds nothing to IndexedItem.
 */
package com.kakao.story.activity;

import com.kakao.story.widget.IndexedItem;

public abstract interface GroupLabelProvider extends IndexedItem
{
}
