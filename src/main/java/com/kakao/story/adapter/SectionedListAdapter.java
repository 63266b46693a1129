package com.kakao.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 섹션 구분이 있는 리스트의 어댑터
 * 
 * 
 */
public abstract class SectionedListAdapter extends BaseExpandableListAdapter {

	/**
	 * 섹션 아이템
	 */
	protected List children;
	/**
	 * 섹션 제목
	 */
	protected List groups;

	/**
	 * 레이아웃 속성
	 */
	protected LayoutInflater inflater = null;

	protected Context context = null;

	/**
	 * 생성자
	 * 
	 * @param context
	 *            Context
	 * @param groups
	 *            섹션 제목
	 * @param children
	 *            섹션 아이템
	 */
	public SectionedListAdapter(final Context context, final List groups,
			final List children) {
		// groups and children are stored as given. children.get(i) must be the List of items for
		// groups.get(i).
		this.context = context;
		this.groups = groups;
		this.children = children;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 섹션 제목 리스트 반환
	 * 
	 * @return 섹션 제목 리스트
	 */
	public final List getGroups() {
		return groups;
	}

	/**
	 * 새로운 섹션 제목을 담은 리스트로 변경
	 * 
	 * @param groups
	 *            새로운 섹션 제목을 담은 리스트
	 */
	public final void setData(final List groups, final List children) {
		this.groups = groups;
		this.children = children;
		// setData notifies the view. Changes made through the lists returned by getGroups or
		// getChildren need a separate notify.
		notifyDataSetChanged();
	}
	
	/**
	 * 섹션 아이템 리스트 반환
	 * 
	 * @return 섹션 아이템 리스트
	 */
	public final List getChildren() {
		return children;
	}

	/**
	 * 지정된 섹션 내 지정된 위치의 섹션 아이템 반환
	 * 
	 * @param groupPosition
	 *            섹션 위치
	 * @param childPosition
	 *            섹션 내 위치
	 */
	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		// Throws if either position is out of range for the current lists.
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	/**
	 * 섹션 내 지정된 위치의 섹션 아이템의 아이디 반환
	 * 
	 * @param groupPosition
	 *            섹션 위치
	 * @param childPosition
	 *            섹션 내 위치
	 */
	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// The id is simply the position inside the section.
		return childPosition;
	}

	/**
	 * 지정된 섹션 내 아이템의 개수 반환
	 * 
	 * @param groupPosition
	 *            섹션 위치
	 */
	@Override
	public int getChildrenCount(final int groupPosition) {
		// Every group position needs a matching List in children, or this throws.
		return ((List) children.get(groupPosition)).size();
	}

	/**
	 * 지정된 위치의 섹션 제목 반환
	 * 
	 * @param groupPosition
	 *            섹션 위치
	 */
	@Override
	public Object getGroup(final int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * 섹션 개수 반환
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 지정된 위치의 섹션 아이디 반환
	 * 
	 * @param groupPosition
	 *            섹션 위치
	 */
	@Override
	public long getGroupId(final int groupPosition) {
		// The id is simply the group position.
		return groupPosition;
	}

	/**
	 * 아이디 존재 여부 반환
	 */
	@Override
	public boolean hasStableIds() {

		return true;
	}

	/**
	 * 섹션 아이템 선택 여부 반환
	 */
	@Override
	public boolean isChildSelectable(final int groupPosition,
			final int childPosition) {
		return true;
	}
}
