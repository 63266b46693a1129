/*
 * Shared base for the edit screens. onCreate reads the request type, media type and image path
 * from the launching intent's extras, and keeps the defaults 0, 1 and an empty path for any extra
 * that is absent.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.log.Logger;

public class EditBaseActivity extends BaseActivity {
    protected int requestType = 0;
    protected int mediaType = 1;

    protected String imagePath = "";
    /**
     * Set by onRestoreInstanceState. EditArticleActivity.onResume reads it to skip one launch of
     * the picker or camera, then clears it.
     */
    protected boolean restored = false;

    /**
     * Marks the screen as holding no request: both types become -1 and the path becomes empty.
     */
    public void reset() {
        requestType = -1;
        imagePath = "";
        mediaType = -1;
    }

    public final int getRequestType() {
        return requestType;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final void showProgress() {
        dialogHelper.showWaiting();
    }

    public final void hideProgress() {
        dialogHelper.hideWaiting();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent.hasExtra("KEY_REQUEST_TYPE")) {
            requestType = intent.getIntExtra("KEY_REQUEST_TYPE", 0);
        }
        if (intent.hasExtra("KEY_MEDIA_TYPE")) {
            mediaType = intent.getIntExtra("KEY_MEDIA_TYPE", 1);
        }
        if (intent.hasExtra("KEY_IMAGE_PATH")) {
            imagePath = intent.getStringExtra("KEY_IMAGE_PATH");
        }
        String requestTypeLog = "++ requestType : " + requestType;
        Logger.logDebugLine();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        Logger.logDebugLine();
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. The fields read in onCreate
        // are not re-read here.
        setIntent(intent);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        Logger.logDebugLine();
        restored = true;
    }
}
