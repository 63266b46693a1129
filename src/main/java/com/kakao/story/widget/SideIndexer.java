/*
 * Vertical index strip beside an expandable list: touching it finds the index key at the touch
 * height and jumps the list to the group that key maps to, showing the key in a popup preview.
 * positionIndex is handed to the helper in init and looked up by vertical offset; groupIndex,
 * rebuilt in setItems and ordered by IndexerComparator, maps one-character texts to item
 * positions. The key "!" jumps to the top and "#" to the end. init, setListView and setItems must
 * all run before the first touch, since onTouch reads the fields they set.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;

public class SideIndexer extends LinearLayout implements View.OnTouchListener {
    /**
     * Static, so the last touch position and key are shared by every SideIndexer instance.
     */
    private static float touchX = 0;
    private static float touchY = 0;
    private static String currentKey;
    private ExpandableListView listView;
    private TextView previewText;
    private OverlayPopup controller;
    private IndexerComparator comparator;
    private TreeMap groupIndex;
    private TreeMap positionIndex;
    private List items;
    ExpandableListWidget widget;
    private com.kakao.story.adapter.SideIndexBuilder helper;
    private boolean enabled = true;
    /**
     * scrolling marks an index drag in progress and expanding that the preview was shown for it;
     * both are set in onTouch and cleared through clearScrolling and clearExpanding.
     */
    boolean scrolling = false;
    boolean expanding;
    private boolean atEnd = false;
    private int lastRight;
    private int lastBottom;
    /**
     * A previous bottom at or below this value never counts as reaching the end in onLayout.
     */
    private int minHeight = 20;

    public SideIndexer(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.controller = new IndexerOverlayPopup(this);
        this.controller.show(this.getContext());
        this.previewText = (TextView) this.controller.getPopupView();
        this.comparator = new IndexerComparator(this);
    }

    /**
     * Returns the value for key, or for the nearest key at or above it when key is absent, using
     * tailMap; e.g. keys 0, 40, 80 give the value at 80 for key 50 and null for key 90. A null key
     * gives null; an empty map throws from firstKey, which is logged and gives null.
     */
    private static Object lookup(final TreeMap treeMap, final Object key) {
        Object result = null;
        if (key != null) {
            try {
                final Object first = treeMap.firstKey();
                final Object last = treeMap.lastKey();
                if (last.equals(key)) {
                    result = treeMap.get(last);
                } else if (first.equals(key)) {
                    result = treeMap.get(first);
                } else {
                    final SortedMap submap = treeMap.tailMap(key);
                    if (submap != null && submap.size() != 0) {
                        final Iterator iterator = submap.entrySet().iterator();
                        if (iterator.hasNext()) {
                            final Map.Entry entry = (Map.Entry) iterator.next();
                            result = entry.getValue();
                        }
                    }
                }
            } catch (final NoSuchElementException e) {
                Log.e("EXPANDABLE", "", e);
            }
        }
        return result;
    }

    private void applyVisibility(int visibility, final boolean animate) {
        // While disabled the strip is forced GONE with no animation; the touch listener is
        // attached or removed only on the animated path, attached for VISIBLE and removed for
        // INVISIBLE or GONE.
        if (!this.enabled) {
            visibility = GONE;
        }
        if (this.enabled && animate) {
            Animation animation = null;
            switch (visibility) {
            case VISIBLE:
                animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in_short);
                this.setOnTouchListener(this);
                break;
            case INVISIBLE:
            case GONE:
                animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_out_short);
                this.setOnTouchListener(null);
                break;
            }
            this.setAnimation(animation);
            this.startAnimation(animation);
        }
        super.setVisibility(visibility);
    }

    private static void buildIndex(final TreeMap index, final List items) {
        index.clear();
        for (int i = 0; i < items.size(); i++) {
            final IndexedItem item = (IndexedItem) items.get(i);
            final String text = item.getIndexText();
            // Only texts of at most one character are indexed; texts the comparator treats as
            // equal share one entry, and the later position replaces the earlier, e.g. A, A, B
            // give A→1 and B→2.
            if (text.length() <= 1) {
                index.put(text, i);
            }
        }
    }

    // Clears the expanding flag.
    static boolean clearExpanding(final SideIndexer indexer) {
        indexer.expanding = false;
        return false;
    }

    // Clears the scrolling flag.
    static boolean clearScrolling(final SideIndexer indexer) {
        indexer.scrolling = false;
        return false;
    }

    public final void init(final int portraitResId, final int landscapeResId, final ExpandableListWidget widget) {
        // Must run before onTouch and onConfigChanged, which use helper and positionIndex.
        this.widget = widget;
        this.helper = new com.kakao.story.adapter.SideIndexBuilder(this.getContext(), portraitResId, landscapeResId);
        this.positionIndex = new TreeMap();
        this.helper.addIndexViews(this, this.positionIndex);
    }

    public final void onConfigChanged(final Configuration newConfig) {
        this.helper.onConfigurationChanged(newConfig, this, this.positionIndex);
    }

    public final void setListView(final ExpandableListView listView) {
        this.listView = listView;
    }

    public final void setItems(final List items) {
        // The list is kept by reference and groupIndex built from it once, so later changes to the
        // list need another setItems call to reach the index.
        this.items = items;
        this.groupIndex = new TreeMap(this.comparator);
        SideIndexer.buildIndex(this.groupIndex, this.items);
    }

    public final void setIndexEnabled(final boolean enabled) {
        this.enabled = enabled;
        // Disabling hides the strip through applyVisibility, which forces GONE; enabling again
        // does not show it.
        if (!enabled) {
            this.setVisibility(GONE);
        }
    }

    public final boolean isScrolling() {
        return this.scrolling;
    }

    public final void hidePreview() {
        this.controller.removeView();
    }

    public final boolean isAtEnd() {
        return this.atEnd;
    }

    public final boolean isIndexEnabled() {
        return this.enabled;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On a changed layout with the same right edge, a previous bottom above minHeight and no
        // growth, the strip is hidden without animation and atEnd is set; any other change clears
        // atEnd. The last edges are recorded on every layout, changed or not.
        if (changed) {
            if (this.lastRight != right || this.lastBottom <= this.minHeight || this.lastBottom < bottom) {
                this.atEnd = false;
            } else {
                this.applyVisibility(View.INVISIBLE, false);
                this.atEnd = true;
            }
        }
        this.lastRight = right;
        this.lastBottom = bottom;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Touches with x or y at or below 0 are ignored.
        if (touchX > 0 && touchY > 0) {
            // The height below the top padding is the lookup position; e.g. padding 10 and a touch
            // at 35 look up 25, which resolves to the nearest key at or above 25.
            final int y = (int) (touchY - this.getPaddingTop());
            currentKey = (String) SideIndexer.lookup(this.positionIndex, Integer.valueOf(y));
            if (currentKey != null) {
                // The first key other than "!" in a drag sets both flags and shows the popup;
                // later touches only update its text until expanding is cleared.
                if (!this.expanding && !currentKey.equals("!")) {
                    this.scrolling = true;
                    this.expanding = true;
                    this.controller.setPopupVisibility(VISIBLE);
                }
                if (!currentKey.equals("!")) {
                    this.previewText.setText(currentKey);
                }
                this.controller.resetTimer();
                Integer position = (Integer) SideIndexer.lookup(this.groupIndex, currentKey);
                // "!" always selects the top and "#" uses the list's item count as the group; any
                // other key not in groupIndex resolves to the next higher key's position, or to
                // null and no jump.
                if (currentKey.equals("!")) {
                    position = 0;
                } else if (currentKey.equals("#")) {
                    position = this.listView.getCount();
                }

                if (position != null) {
                    // Position 0, or a touch at or above the padding line, selects the first row
                    // instead of a group.
                    if (position == 0 || y <= 0) {
                        this.listView.setSelection(0);
                    } else {
                        this.listView.setSelectedGroup(position);
                    }
                }
            }
        }
        // Consumes every touch so the strip keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setVisibility(final int visibility) {
        // Every visibility change goes through the animated path, so outside calls fade the strip
        // and respect the enabled flag.
        this.applyVisibility(visibility, true);
    }

}
