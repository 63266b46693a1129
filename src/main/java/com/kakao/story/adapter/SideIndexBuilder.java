/*
 * Builds a vertical side index from two string-array resources, one for portrait and one for
 * landscape, and records for each entry the running bottom offset of its row. The constructor
 * picks the array for the current display rotation and copies it into entries.
 * onConfigurationChanged switches arrays by the new orientation, rebuilds entries and redraws.
 * addIndexViews fills the given layout and TreeMap from entries, so entries must already be built,
 * which both the constructor and onConfigurationChanged ensure.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * <pre>
 * 화면 방향에 맞는 사이드 인덱스 뷰를 구성한다.
 * </pre>
 * 
 * @see TreeMap
 */
public final class SideIndexBuilder {

	/**
	 * These arrays are static, so every SideIndexBuilder shares them and the most recently built
	 * instance decides which set is current.
	 */
	public static String[] currentItems = null;
	public static String[] portraitItems = null;
	public static String[] landscapeItems = null;

	/**
	 * Height of one index row in pixels: 17 density-independent units scaled by the device
	 * density, for example 34 at density 2.0.
	 */
	final int itemHeight;
	private LayoutInflater inflater;
	private List entries;

	/**
	 * <pre>
	 * SideIndexBuilder
	 * 생성자.
	 * </pre>
	 */
	public SideIndexBuilder(Context context, int portraitResource, int landscapeResource) {
		portraitItems = context.getResources().getStringArray(portraitResource);
		landscapeItems = context.getResources().getStringArray(landscapeResource);

		// get current orientation.
		WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int rotation = windowMgr.getDefaultDisplay().getOrientation();
		// Odd rotation values (90 and 270 degrees) count as landscape, and 0 and 180 count as
		// portrait.
		if (rotation % 2 > 0) {
			currentItems = landscapeItems;
		} else {
			currentItems = portraitItems;
		}

		// set item height.
		itemHeight = (int) (17.0F * DeviceInfo.getInstance().getDensity());

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buildEntries();
	}

	private void buildEntries() {
		entries = new ArrayList();
		for (int i = 0; i < currentItems.length; i++) {
			entries.add(currentItems[i]);
		}
	}

	/**
	 * <pre>
	 * Called when the current configuration changed.
	 * </pre>
	 */
	public final void onConfigurationChanged(Configuration newConfig, ViewGroup sidelayout, TreeMap indexedPositions) {
		// get current orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			currentItems = landscapeItems;
		} else {
			currentItems = portraitItems;
		}

		buildEntries();

		addIndexViews(sidelayout, indexedPositions);
	}

	public final void addIndexViews(ViewGroup sidelayout, TreeMap indexedPositions) {
		// Clearing both the map and the layout first keeps rows and offsets from an earlier build,
		// such as the other orientation, out of the new index.
		indexedPositions.clear();
		sidelayout.removeAllViews();
		int height = sidelayout.getTop();
		for (int i = 0; i < entries.size(); i++) {
			LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.layout_side_indexer_item, null, false);
			String entry = (String) entries.get(i);
			// "!" 항목은 검색 아이콘으로 표시한다.
			if (entry.equals("!")) {
				itemView.findViewById(R.id.side_index_text).setVisibility(View.GONE);
				itemView.findViewById(R.id.side_search_magifier).setVisibility(View.VISIBLE);
			} else {
				((TextView) itemView.findViewById(R.id.side_index_text)).setText(entry);
			}
			sidelayout.addView(itemView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F));
			// Each entry is keyed by the offset after its own row is added, so with a layout top
			// of 0 and itemHeight 34 the first three entries map to 34, 68 and 102, and the keys
			// rise with each row.
			indexedPositions.put(height += itemHeight, entry);
		}
	}
}
