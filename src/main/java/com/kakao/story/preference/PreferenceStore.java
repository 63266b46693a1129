/*
 * Puts an in-memory ValueCache in front of one private SharedPreferences file. Reads check the
 * cache first, fall back to the file, and cache whatever they got, including the default. Writes
 * go through a single shared editor. Normally each write commits at once and refreshes the cache.
 * While batching is set, the write stays uncommitted and the key is dropped from the cache, so the
 * next read goes to the file. clearKeys removes every stored key, optionally sparing the two token
 * keys, and empties the cache.
 */
package com.kakao.story.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.filter.ValueCache;
import com.kakao.story.log.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * <p>
 *     SharedPreference 처리를 담당한다. <br />
 *     현재 들어있는 값을 얻어올 때는 캐시를 제일 먼저 확인한 후 없을 경우에만 디스크 엑세스를 한다. <br />
 *     넣어줄 때는 캐시와 디스크에 동시에 저장하지만, Batch 모드에서는 커밋하지 않고 캐시에서 해당 키를 제거한다. <br />
 *
 * </p>
 *
 *
 */
public class PreferenceStore {

	protected Context context = null;
	/**
	 * Subclasses use this cache directly, as DeviceInfo.getLanguage does.
	 */
	protected ValueCache cache = null;
	private SharedPreferences prefs = null;
	/**
	 * One editor serves the store's whole life, so uncommitted batched changes build up in it
	 * until the next commit.
	 */
	private SharedPreferences.Editor editor = null;
	private boolean batching = false;

	public PreferenceStore(String name){
		this.cache = new ValueCache();
		this.context = GlobalApplication.getInstance();
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	public final void putInt(String key, int value){
		this.editor.putInt(key, value);

        if(!this.batching) {
            // commit writes synchronously, and the cache is updated only after it.
            this.editor.commit();
            cache.put(key, value);
        } else {
            // Dropping the key keeps a stale cached value from outliving the uncommitted write.
            cache.remove(key);
        }

		Logger.logDebug("commit shared : %s => %d", key, value);
	}

    public final void putLong(String key, long value){
        this.editor.putLong(key, value);

        if(!this.batching){
            this.editor.commit();
            cache.put(key, value);
        } else {
            cache.remove(key);
        }

        Logger.logDebug("commit shared : %s => %d", key, value);
    }

	public final void putString(String key, String value){
		this.editor.putString(key, value);

        if(!this.batching) {
            this.editor.commit();
            cache.put(key, value);
        } else {
            cache.remove(key);
        }

		// 토큰 등 민감한 값이 들어올 수 있으므로 키만 기록한다
		Logger.logDebug("commit shared : %s", key);
	}

	public final void putBoolean(String key, boolean value){
		this.editor.putBoolean(key, value);

		if(!this.batching) {
            this.editor.commit();
            cache.put(key, value);
		} else {
            cache.remove(key);
        }

		Logger.logDebug("commit shared : %s => %b", key, value);
	}

    public final int getInt(String key, int defValue){
        // The default is cached too, so a later call with a different default still returns the
        // first one.
        if (cache.containsKey(key)) {
            return cache.getInt(key);
        }

        int value = prefs.getInt(key, defValue);
        cache.put(key, value);

        return value;
    }

    public final String getString(String key, String defValue){
        String value = cache.getString(key);
        if (value == null) {
            value = prefs.getString(key, defValue);
            cache.put(key, value);
        }

        return value;
    }

    public final boolean getBoolean(String key, boolean defValue) {
        if (cache.containsKey(key)) {
            return cache.getBoolean(key);
        }

        boolean value = prefs.getBoolean(key, defValue);
        cache.put(key, value);

        return value;
    }

    public final void clearKeys(boolean keepTokens)
	{
		Set<String> excludedSet = new HashSet<String>();

		// Iterates over the keys the file currently holds.
		Map<String, ?> map = prefs.getAll();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext())
		{
			String key = it.next();
			String str = "++ key : " + key;
			Logger.logInfoLine();
			
			if(keepTokens) {	// 토큰 키는 삭제하지 않음

				// The match ignores case, so "ACCESSTOKEN" is kept as well.
				if(key.equalsIgnoreCase("accessToken") 
						|| key.equalsIgnoreCase("refreshToken")) {
					
					Logger.logInfoLine();
					continue;
				}
			}
			
			if (!excludedSet.contains(key))	// 제외 목록에 해당하지 않으면 삭제
            {			
				// For SharedPreferences, putString with null acts as remove for that key, whatever
				// type it held.
				editor.putString(key, null);
			}
		}
		
		// A single commit applies every removal. Clearing the whole cache afterwards means even
		// the kept tokens are read from the file next time.
		editor.commit();
		cache.clear();
	}

    public final long getLong(String key) {
        if (cache.containsKey(key)) {
            return cache.getLong(key);
        }

        // The default here is fixed at 0.
        long value = prefs.getLong(key, 0);
        cache.put(key, value);

        return value;
    }
	
	public void clearAll(){
		clearKeys(false);
	}
	
	public final SharedPreferences getPreferences()
	{
		return this.prefs;
	}
}
