/*
 * Wraps an ExpandableListView with a side index and an optional search header that filters the
 * list as the user types. enableSearch must come before attach, which finds the side indexer and
 * adds the search header. setAdapter then takes the adapter's groups and children as the
 * unfiltered data. Each text change searches either the supplied source items or every child,
 * regroups the matches into titled sections, and swaps them into the adapter and side indexer. It
 * then posts the listener with its running flag set for an active search; clearing the query
 * restores the original data.
 */
package com.kakao.story.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.adapter.SectionedListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.HangulUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.preference.TitledItem;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListWidget extends RelativeLayout implements TextWatcher, AbsListView.OnScrollListener {
    /**
     * Posted on the handler after every search update, with running true while a query is active
     * and false once it is cleared.
     */
    public SearchStateTask listener;
    SideIndexer sideIndexer;
    /**
     * Set when a fling shows the side indexer, so the idle state knows to schedule hiding it.
     */
    boolean isScrolling;
    boolean sideIndexerShown;
    private Activity activity;
    private View rootView;
    private EditText searchText;
    private TextView returnButton;
    private boolean indexEnabled;
    /**
     * True groups results into one section per initial character; disableSectionHeaders switches
     * to a single section titled with the match count.
     */
    private boolean groupedByInitial;
    ExpandableListView listView;
    private com.kakao.story.adapter.SectionedListAdapter adapter;
    private Handler handler;
    private boolean searchEnabled;
    /**
     * Unfiltered data taken from the adapter; children.get(i) holds the child list of group i, and
     * both are put back when the query becomes empty.
     */
    private ArrayList groups;
    private ArrayList children;
    /**
     * Search output, reused and cleared at the start of every text change.
     */
    private List searchSections;
    private List searchGroups;
    private List searchResults;
    /**
     * When set and non-empty, these items are searched instead of the adapter's children.
     */
    private List sourceItems;
    private InputMethodManager inputMethodManager;
    private int sideIndexerResId = R.array.side_indexer;
    private int sideIndexerLandscapeResId = R.array.side_indexer_landscape;

    public ExpandableListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        groups = new ArrayList();
        children = new ArrayList();
        searchSections = new ArrayList();
        searchGroups = new ArrayList();
        searchResults = new ArrayList();
        indexEnabled = false;
        sideIndexerShown = false;
        groupedByInitial = true;
        searchEnabled = false;
        isScrolling = false;
        rootView = ((LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_expandable_list_view, this, true);
        listView = (ExpandableListView) rootView.findViewById(R.id.ex_list_view);
        listView.setOnScrollListener(this);
        listView.setOnGroupCollapseListener(new GroupCollapseHandler(this));
    }

    /**
     * Adds the item at most once: first by HangulUtils.containsInitials, otherwise by
     * case-insensitive substring, so the pattern "AN" matches the index text "Brian".
     */
    private static void addIfMatches(IndexedItem item, List list, String pattern) {
        if (HangulUtils.containsInitials(item.getIndexText(), pattern)) {
            list.add(item);
        } else if (item.getIndexText().toLowerCase().contains(pattern.toLowerCase())) {
            list.add(item);
        }
    }

    public static void clearCache() {
    }

    public static void release() {
    }

    public final void enableSearch() {
        searchEnabled = true;
    }

    /**
     * Both afterTextChanged and setAdapter's side-index feed depend on this call: the side indexer
     * is only looked up here, and text changes are ignored while activity is null.
     */
    public final void attach(Activity act, boolean indexEnabled) {
        this.indexEnabled = indexEnabled;
        activity = act;
        // The keyboard stays closed when the screen opens.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        inputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        sideIndexer = (SideIndexer) rootView.findViewById(R.id.sideindexer);
        sideIndexer.setListView(listView);
        sideIndexer.setIndexEnabled(indexEnabled);
        sideIndexer.init(sideIndexerResId, sideIndexerLandscapeResId, this);
        if (searchEnabled) {
            // Inflated with the list as parent but not attached, so the header gets the list's
            // layout params and is then added through addHeaderView.
            View searchHeader = ((LayoutInflater) super.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.layout_expandable_search_area, listView, false);
            searchText = (EditText) searchHeader.findViewById(R.id.search_text);
            searchText.addTextChangedListener(this);
            returnButton = (TextView) searchHeader.findViewById(R.id.btn_return);
            returnButton.setOnClickListener(new ClearClickListener(this));
            listView.addHeaderView(searchHeader);
        }
    }

    public final void setOnChildClickListener(ExpandableListView.OnChildClickListener l) {
        listView.setOnChildClickListener(l);
    }

    public final void setAdapter(com.kakao.story.adapter.SectionedListAdapter adapter) {
        if (listView != null) {
            listView.destroyDrawingCache();
        }
        this.adapter = adapter;
        listView.setAdapter(adapter);
        // The adapter's groups and children must be ArrayList instances, or these casts throw.
        groups = (ArrayList) adapter.getGroups();
        children = (ArrayList) adapter.getChildren();
        if (sideIndexer != null && sideIndexer.isIndexEnabled()) {
            sideIndexer.setItems(groups);
        }

        this.expandAllGroups();
    }

    public final void setSearchText(String queryText) {
        // Setting the text only when the query or the current text is non-empty skips a redundant
        // search for empty over empty; queryText must be non-null because equals is called on it,
        // and search must have been enabled before attach.
        if (!StringUtils.isEmpty(queryText) || !StringUtils.isEmpty(searchText.getText().toString())) {
            searchText.setText(queryText);
        }

        if (queryText.equals("")) {
            returnButton.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    public final void setSourceItems(List list) {
        sourceItems = list;
    }

    public void afterTextChanged(Editable s) {
        if (activity != null) {
            // Reads the whole field rather than the Editable argument.
            String pattern = searchText.getText().toString();
            searchResults.clear();
            searchSections.clear();
            searchGroups.clear();
            if (pattern.length() != 0) { // not empty
                if (sourceItems != null && sourceItems.size() > 0) {
                    for (int i = 0; i < sourceItems.size(); i++) {
                        IndexedItem indexedItem = (IndexedItem) sourceItems.get(i);
                        addIfMatches(indexedItem, searchResults, pattern);
                    }
                } else {
                    // Walks groups.size() child lists, so children needs at least one list per
                    // group.
                    for (int i = 0; i < groups.size(); i++) {
                        for (int j = 0; j < ((List) children.get(i)).size(); j++) {
                            IndexedItem indexedItem = (IndexedItem) ((List) children.get(i)).get(j);
                            addIfMatches(indexedItem, searchResults, pattern);
                        }
                    }
                }

                List sections = searchSections;
                List targetGroups = searchGroups;
                List items = searchResults;
                List list = new ArrayList();
                // Starting from character 0 makes the first result open a section for any nonzero
                // initial. Only a change from the previous initial opens a new one, and results
                // arrive in source order, so the initials K, L, K give three sections.
                char currentHeader = 0;
                for (int idx = 0; idx < items.size(); idx++) {
                    IndexedItem item = (IndexedItem) items.get(idx);
                    if (groupedByInitial) {
                        char firstChar = HangulUtils.initialCharOf(item.getIndexText());
                        boolean isNewSection = firstChar != currentHeader;
                        if (isNewSection) {
                            if (list.size() > 0) {
                                // flush the previous results
                                targetGroups.add(list);
                            }
                            currentHeader = firstChar;
                            sections.add(new TitledItem(String.valueOf(firstChar).toUpperCase()));
                            list = new ArrayList();
                        }
                    }
                    list.add(item);
                    // The last list is flushed only on the final item; with sections disabled
                    // every match stays in one list, titled with label_searched_friend formatted
                    // with the count, for example 3 for three matches.
                    boolean lastItem = idx == items.size() - 1;
                    if (lastItem) {
                        if (!groupedByInitial) {
                            sections.add(new TitledItem(String.format(super.getContext().getString(R.string.label_searched_friend), Integer.valueOf(list.size()))));
                        }
                        targetGroups.add(list);
                    }
                }

                // With no matches the loop adds nothing, so the adapter and side indexer get empty
                // lists and the selection is left alone.
                sideIndexer.setItems(searchSections);
                adapter.setData(searchSections, searchGroups);

                if (searchSections.size() > 0) {
                    listView.setSelection(0);
                }

                if (returnButton.getVisibility() == View.GONE)
                    returnButton.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.running = true;
                    handler.post(listener);
                }
            } else {
                // An empty query restores the adapter's original groups and children.
                adapter.setData(groups, children);
                sideIndexer.setItems(groups);
                if (returnButton.getVisibility() == View.VISIBLE)
                    returnButton.setVisibility(View.GONE);

                if (listener != null) {
                    listener.running = false;
                    handler.post(listener);
                }
            }

            // Every update ends by notifying the activity through onContentChanged and expanding
            // all groups of the new data.
            listView.setEmptyView(null);
            activity.onContentChanged();

            this.expandAllGroups();
        }
    }

    public final void disableSectionHeaders() {
        groupedByInitial = false;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    //expand all group
    public final void expandAllGroups() {
        // Uses the adapter's current group count, so setAdapter must have run first.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public final void hideKeyboard() {
        if (searchText != null) {
            inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    /**
     * Clearing activity makes later text changes no-ops until attach runs again.
     */
    public final void detach() {
        activity = null;
        if (sideIndexer != null) {
            sideIndexer.hidePreview();
        }
    }

    public final ViewParent getListParent() {
        return listView.getParent();
    }

    public final void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (sideIndexer != null) {
            sideIndexer.onConfigChanged(newConfig);
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // A fling shows the side indexer unless it reports being at its end.
            case SCROLL_STATE_FLING:
                if (!isScrolling) {
                    if (sideIndexer == null || !sideIndexer.isAtEnd()) {
                        isScrolling = true;
                        if (sideIndexer != null) {
                            sideIndexer.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case SCROLL_STATE_IDLE:
                if (isScrolling && sideIndexer != null) {
                    if (!sideIndexer.isScrolling()) {
                        // Hiding is scheduled 1000 ms after scrolling stops, unless the side
                        // indexer is itself being scrolled.
                        handler.postDelayed(new HideViewRunnable(this), 1000L);
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // Touch scrolling takes focus from the search field and closes the keyboard.
                listView.requestFocus();
                if (searchText != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                }
                break;
            default:
        }
    }
}
