/*
 * Keeps app-wide story settings in one shared PreferenceStore instance, caching stored values in
 * fields that start at -1 or empty to mean not yet read. The getters of stored values fall back to
 * the store only while the cached field still holds that unread marker, and their setters write to
 * the store only when the value changes.
 */
package com.kakao.story.model;

import com.kakao.story.filter.StringUtils;
import com.kakao.story.preference.PreferenceStore;

import java.util.Map;

/**
 * Singleton over the "KakaoStory.settings.perferences" store. The new notice count and release
 * version live only in memory; notice id, first article id and permission are written through to
 * the store.
 */
public class StorySettings extends PreferenceStore {
	private static StorySettings instance = null;

	/**
	 * -1 means no count has been set since start or the last clearAll.
	 */
	private int newNoticeCount = -1;

	private int lastNoticeId = -1;

	private String releaseVersion = "";

	private String firstArticleId = "";
	
	private int permission = -1;


	private StorySettings() {
		super("KakaoStory.settings.perferences");
	}


	public static StorySettings getInstance() {

		if (instance == null) {
			synchronized (StorySettings.class) {

				if (instance != null)
					return instance;

				instance = new StorySettings();
			}
		}

		return instance;
	}


	public final void setNewNoticeCount(final int count) {
		newNoticeCount = count;
	}


	public final void setReleaseVersion(final String version) {
		releaseVersion = version;
	}


	public final int getNewNoticeCount() {
		return newNoticeCount;
	}


	public final void setLastNoticeId(final int id) {
		// Skips the store write when the id equals the cached one; since the cache starts at -1,
		// the first call with a non-negative id always writes.
		if (id != lastNoticeId) {
			lastNoticeId = id;
			putInt("lastNoticeId", lastNoticeId);
		}
	}


	public final void setFirstArticleId(final String articleId) {
		// articleId must not be null, since equals is called on it.
		if (!articleId.equals(firstArticleId)) {
			firstArticleId = articleId;
			putString("firstArticleId", firstArticleId);
		}
	}


	public final String getReleaseVersion() {
		return releaseVersion;
	}
	
	
	public final void setPermission(final int value) {
		if (permission != value) {
			permission = value;
			putInt("permission", permission);
		}
	}


	public final int getLastNoticeId() {

		// A negative cache means unread, so the stored value is returned with -1 as its default;
		// the result is not copied into the field, so each such call reads the store again.
		return lastNoticeId < 0 ? getInt("lastNoticeId", -1) : lastNoticeId;
	}
	
	public final int getPermission() {

		// Unread permission falls back to the store with default 0. After clearAll the field is 0,
		// not negative, so the store is no longer consulted until setPermission runs.
		return permission < 0 ? getInt("permission", 0) : permission;
	}


	public final String getFirstArticleId() {

		if (StringUtils.isEmpty(firstArticleId)) {
			// An empty cache is refilled from the store, whose default here is null, so this
			// getter can return null when nothing was saved.
			firstArticleId = getString("firstArticleId", null);
		}

		return firstArticleId;

	}


	@Override
	public final void clearAll() {

		// Cached fields return to their unread markers, except permission, which becomes 0.
		lastNoticeId = -1;
		newNoticeCount = -1;
		releaseVersion = "";
		firstArticleId = "";
		permission = 0;

		super.clearAll();
	}


	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		final Map<String, ?> ref = this.getPreferences().getAll();
		// Each stored entry is written as key, colon, value and a comma separator, so the text
		// ends with a trailing separator; one entry permission=1 gives "permission:1, ".
		for (String key : ref.keySet())
			sb.append(key).append(":").append(ref.get(key)).append(", ");
		return sb.toString();
	}

}
