package com.kakao.story.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.model.User;

/**
 * 친구삭제하기 리스트의 아이템을 나타내는 ViewHolder 클래스
 * 
 */
public final class EditFriendViewHolder {
	
	final EditFriendListAdapter adapter;
	
	/** Friend 객체 */
	public User friend = null;
	/** Profile Image ImageView */
	public ImageView profileImage = null;
	/** 이름 TextView */
	public TextView nameText = null;
	/** 삭제 Button */
	public Button deleteButton = null;

	/**
	 * 생성자
	 */
    public EditFriendViewHolder(final EditFriendListAdapter adapter) {
    	// Only the adapter is set here. The view fields and the friend are filled in by the
    	// adapter.
    	this.adapter = adapter;
    }
}
