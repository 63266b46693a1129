package com.kakao.story.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.TitledItem;
import com.kakao.story.filter.HangulUtils;
import com.kakao.story.filter.LocaleUtils;
import com.kakao.story.model.User;
import com.kakao.story.widget.IndexedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 친구 리스트 어댑터
 * 
 */
public abstract class FriendListAdapter extends SectionedListAdapter {

	/** 친구 리스트 */
	private List friends;
	/** 현재 선택 섹션 이름 */
	private String selectedTitle;
	/** 기타 섹션 이름 */
	private String etcTitle;
	/** 섹션 제목 레이아웃 리소스 ID */
	private int headerLayoutId = R.layout.view_friend_list_section_header;

	/**
	 * 생성자
	 * 
	 * @param context
	 *            Context
	 * @param friends
	 *            친구 리스트
	 * @param groups
	 *            섹션 제목
	 * @param children
	 *            섹션 아이템
	 */
	public FriendListAdapter(final Context context, final List friends,
			final List groups, final List children) {
		// The superclass stores groups and children first. setFriends then clears and refills
		// them, so both lists must be mutable.
		super(context, groups, children);
		this.setFriends(friends);
	}

	/**
	 * 지정된 섹션 제목으로 섹션 아이템 추가
	 * 
	 * @param groupIndex
	 *            섹션 제목 그룹의 위치
	 * @param title
	 *            섹션 제목
	 */
	private void addSection(final HashMap groupIndex, final String title) {
		// A section is added only when its list exists and is not empty.
		if (groupIndex.get(title) != null && ((List) groupIndex.get(title)).size() > 0) {
			groups.add(new TitledItem(title));
			// The child list is placed at the same index as its title in groups.
			children.add(groups.size() - 1, (ArrayList) groupIndex.get(title));
		}
	}

	/**
	 * 정렬된 섹션 제목대로 섹션 아이템 추가
	 * 
	 * @param source
	 *            섹션 제목 그룹
	 */
	private void addSortedSections(final TreeMap source) {
		if (!source.isEmpty()) {
			for (final Object k : source.keySet()) {
				final String key = (String) k;
				groups.add(new TitledItem(key));
				children.add(groups.size() - 1, (ArrayList) source.get(key));
			}
		}
	}

	/**
	 * 리스트 어댑터에 표시될 친구 리스트 지정
	 * 
	 * @param friends
	 *            친구 리스트
	 */
	public final void setFriends(final List friends) {

		this.friends = friends;

		// 친구 리스트가 있는경우: 정렬
		if (friends != null && friends.size() > 0) {
			// Sorts the caller's list in place.
			Collections.sort(friends, new FriendComparator(this));
		}

		// 섹션 초기화
		groups.clear();
		children.clear();

		if (this.friends != null) {

			// groupIndex is never filled in this method, so addSection skips the selected section.
			final HashMap groupIndex = new HashMap();
			final Map hangul = new TreeMap();
			final Map english = new TreeMap();
			final Map kana = new TreeMap();
			// All other names go under the single key etcTitle, so this map holds at most one
			// list.
			final Map etc = new HashMap();

			selectedTitle = context.getString(R.string.sub_title_selected_friend);
			
			etcTitle = null;

			// 로케일에 따라 기타 섹션 제목 이름을 지정한다
			if (LocaleUtils.isNotChineseOrJapanese()) {
				etcTitle = context.getString(R.string.text_etc);
			} else {
				etcTitle = context.getString(R.string.text_for_friends);
			}

			char indexChar = 0;
			String title = "";

			// 친구 리스트 정렬
			for (int i = 0; i < this.friends.size(); i++) {
				final String name = ((User) this.friends.get(i)).getDisplayName();

				indexChar = HangulUtils.initialCharOf(name);
				title = String.valueOf(indexChar);

				ArrayList currentFriendInIndexChar = null;

				// 각자 언어에 맞게 해당 섹션으로 친구 추가
				switch (HangulUtils.charCategory(indexChar)) {
				// 한글
				case 0:

					currentFriendInIndexChar = (ArrayList) hangul.get(title);

					if (currentFriendInIndexChar == null) {
						currentFriendInIndexChar = new ArrayList();

					}

					currentFriendInIndexChar.add(this.friends.get(i));

					hangul.put(title, currentFriendInIndexChar);

					break;
				// 라틴어
				case 1:

					// Upper-casing merges names starting with "a" and "A" into one section.
					title = title.toUpperCase();

					currentFriendInIndexChar = (ArrayList) english.get(title);

					if (currentFriendInIndexChar == null) {
						currentFriendInIndexChar = new ArrayList();

					}

					currentFriendInIndexChar.add(this.friends.get(i));

					english.put(title, currentFriendInIndexChar);

					break;
				// 카나 계열
				case 3:

					currentFriendInIndexChar = (ArrayList) kana.get(title);

					if (currentFriendInIndexChar == null) {
						currentFriendInIndexChar = new ArrayList();
					}

					currentFriendInIndexChar.add(this.friends.get(i));

					kana.put(title, currentFriendInIndexChar);

					break;
				// 그외
				default:

					currentFriendInIndexChar = (ArrayList) etc.get(etcTitle);

					if (currentFriendInIndexChar == null) {
						currentFriendInIndexChar = new ArrayList();
					}

					currentFriendInIndexChar.add(this.friends.get(i));

					etc.put(etcTitle, currentFriendInIndexChar);

					break;
				}
			}

			// 각각 섹션에 해당하는 친구 아이템 추가
			addSection(groupIndex, selectedTitle);
			addSortedSections((TreeMap) hangul);
			addSortedSections((TreeMap) kana);
			addSortedSections((TreeMap) english);
			addSection((HashMap) etc, etcTitle);
		}
	}

	/**
	 * 섹션 제목 레이아웃을 ID 2번으로 지정
	 */
	public final void setAlternateHeaderLayout() {
		headerLayoutId = R.layout.view_friend_list_section_header2;
	}

	/**
	 * 지정된 섹션 제목의 View
	 * 
	 * @return View
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			final View convertView, final ViewGroup parent) {
		View v = null;

		SectionHeaderViewHolder holder = null;

		if (convertView == null) {
			// Inflating with the parent and false applies the layout params without attaching the
			// view.
			v = inflater.inflate(headerLayoutId, parent, false);

			holder = new SectionHeaderViewHolder(v);
		} else {
			v = convertView;
			holder = (SectionHeaderViewHolder) v.getTag();
		}

		// The index text is used as a format pattern with the child count. For example, "가 (%d)"
		// with 3 children shows "가 (3)".
		holder.titleView
                .setText(String.format(((IndexedItem) groups.get(groupPosition)).getIndexText()
                        , getChildrenCount(groupPosition)));
		
		// The tag is set on every bind, because SectionHeaderViewHolder does not set it itself.
		v.setTag(holder);

		return v;
	}
}
