/*
 * Keeps lists and objects passed between screens and protocol calls in one shared instance,
 * registered with the application as a disposable when first created. Setters store the reference
 * they get, and two of them also record derived values: setFeeds saves the first feed's post id in
 * StorySettings and setInvitations saves the highest invitation id seen in Preferences.
 */
package com.kakao.story.protocol;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.filter.Disposable;
import com.kakao.story.http.QueryParams;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;
import com.kakao.story.model.Invitation;
import com.kakao.story.model.Preferences;
import com.kakao.story.model.PostList;
import com.kakao.story.model.StorySettings;

import java.util.List;

/**
 * <p>
 * 프로토콜에서 필요한 데이터를 임시로 holding 하기 위한 홀더 객체
 * 
 * </p>
 */

public class DataHolder implements Disposable {

	private static DataHolder instance = null;

	private List friends = null;

	private List photos = null;
	
	private List feeds = null;
	
	private PostList postList = null;
	
	private List pendingItems = null;
	
	private Feed feed = null;
	
	private List invitations = null;
	
	private List contacts = null;
	
	private QueryParams queryParams = null;

	
	/**
	 * 생성자
	 */
	public DataHolder() {
		// Every field starts null, so each getter returns null until its setter runs.
		friends = null;
		photos = null;
		feeds = null;
		postList = null;
		pendingItems = null;
		feed = null;
		invitations = null;
		contacts = null;
		queryParams = null;
	}
	
	public static DataHolder getInstance() {
		if (instance == null) {
			synchronized (DataHolder.class) {
				if (instance != null)
					return instance;
				
				instance = new DataHolder();
				// Registered once, right after creation, so the application holds it among its
				// disposables.
				GlobalApplication.getInstance().addDisposable(instance);
			}
		}
		
		return instance;
	}
	
	public final void setFeed(Feed data) {
		Logger.logDebugLine();
		feed = data;
	}


	public final void setPostList(PostList data) {
		Logger.logDebugLine();
		postList = data;
	}
	
	
	public final void setQueryParams(QueryParams params) {
		Logger.logDebugLine();
		queryParams = params;
	}
	
	
	/**
	 * dispose does nothing, so held data survives it.
	 */
	@Override
	public final void dispose() {
	}


	public final void setFeeds(List feeds) {
		Logger.logDebugLine();
		this.feeds = feeds;
		
		// The first feed's post id is kept in StorySettings. A null or empty list stores an empty
		// string. Every element must be a Feed.
		if (this.feeds != null && this.feeds.size() > 0) {
			String firstArticleId = ((Feed)this.feeds.get(0)).getPostId();
			StorySettings.getInstance().setFirstArticleId(firstArticleId);
		} else {
			StorySettings.getInstance().setFirstArticleId("");
		}
	}


	public final void setPhotos(List mediaItems) {
		Logger.logDebugLine();
		photos = mediaItems;	
	}
	
	public final void clear() {
		// clear resets every field except friends, which keeps its list.
		photos = null;
		feeds = null;
		postList = null;
		pendingItems = null;
		feed = null;
		invitations = null;	
		contacts = null;
		queryParams = null;
	}


	public final void setFriends(List friends) {
		Logger.logDebugLine();
		this.friends = friends;
	}


	public final List getFeeds() {
		Logger.logDebugLine();
		return feeds;
	}


	public final void setInvitations(List invitations) {
		Logger.logDebugLine();
		this.invitations = invitations;
		
		if (this.invitations != null && this.invitations.size() > 0) {
			// Starts from the stored last id so the saved value never goes down. Example: stored 5
			// and ids 3, 9 and 7 give 9; ids 2 and 4 alone keep 5.
			long invitationId = Preferences.getInstance().getLastInvitationId();
			
			for (Object item : this.invitations) {
				// Every element must be an Invitation, or this cast throws ClassCastException.
				Invitation invitation = (Invitation)item;
				long id = invitation.getInvitationId();
				
				if (invitationId < id) {
					invitationId = id;
				}
			}
			
			// Written even when unchanged; a null or empty list skips the write entirely.
			Preferences.getInstance().setLastInvitationId(invitationId);
		}
	}


	public final List getPhotos() {
		Logger.logDebugLine();
		return photos;
	}
	
	
	public final Feed getFeed() {
		Logger.logDebugLine();
		return feed;
	}


	/**
	 * @return 친구 목록
	 */
	public final List getFriends() {
		Logger.logDebugLine();
		return friends;
	}
	
	
	public final List getInvitations() {
		Logger.logDebugLine();
		return invitations;
	}


	public final void setContacts(List contacts) {
		Logger.logDebugLine();
		this.contacts = contacts;	
	}


	public final List getContacts() {
		Logger.logDebugLine();
		return contacts;
	}


	public final QueryParams getQueryParams() {
		Logger.logDebugLine();
		return queryParams;
	}
	
}
