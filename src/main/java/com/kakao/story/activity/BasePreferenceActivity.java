/*
 * Adds a PreferenceStore to the base screen, created in onCreate under a fixed store name after
 * BaseActivity setup. It is null before onCreate.
 */
package com.kakao.story.activity;

import android.os.Bundle;

import com.kakao.story.preference.PreferenceStore;

public class BasePreferenceActivity extends BaseActivity
{
    protected PreferenceStore preferences;

    public BasePreferenceActivity()
    {
        preferences = null;
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        PreferenceStore preferencestore = new PreferenceStore("KakaoStory.settings.perferences");
        preferences = preferencestore;
    }
}
