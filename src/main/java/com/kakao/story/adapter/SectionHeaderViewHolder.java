package com.kakao.story.adapter;

import android.view.View;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;

/**
 * 섹션 제목리스트의 아이템을 나타내는 ViewHolder 클래스
 * 
 */
public final class SectionHeaderViewHolder {
	
	/** 섹션 제목 텍스트 */
	public TextView titleView = null;
	
	/**
	 * 생성자
	 * 
	 * @param v
	 *            이 ViewHolder가 붙을 View 객체
	 */
	public SectionHeaderViewHolder(final View v) {
		// The view passed in must contain a TextView with id title.
		titleView = (TextView) v.findViewById(R.id.title);
	}
}
