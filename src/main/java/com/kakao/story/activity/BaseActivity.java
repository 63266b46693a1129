/*
 * Base class for the app's screens. Each lifecycle callback logs the class name and hashCode,
 * calls the platform method, then forwards to the matching dispatch method on
 * ActivityLifecycleHelper. onCreate copies the helper's session, dialogs, event bus, cache and
 * data manager into protected fields, so subclasses can use them only after super.onCreate. It
 * also registers two notification listeners keyed by this instance, which onDestroy removes using
 * the same names.
 */
package com.kakao.story.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;
import com.kakao.story.protocol.CurrentActivity;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.protocol.ProtocolController;

public class BaseActivity extends Activity
    implements android.view.View.OnClickListener
{
    /**
     * Created in the constructor, so it exists before onCreate; the other shared fields stay null
     * until onCreate.
     */
    protected ActivityLifecycleHelper activityHelper;
    protected Preferences appConfig;
    protected DialogHelper dialogHelper;
    protected NotificationCenter notificationHelper;
    protected DataHolder userInfoManager;
    protected ProtocolController networkManager;
    protected Activity activity;
    /**
     * Plain flags with accessors; this class only initialises them to false and does not act on
     * them.
     */
    protected boolean ready;
    protected boolean loading;
    protected long startTime;

    public BaseActivity()
    {
        activityHelper = null;
        appConfig = null;
        dialogHelper = null;
        notificationHelper = null;
        userInfoManager = null;
        networkManager = null;
        activity = null;
        ready = false;
        loading = false;
        startTime = 0L;
        activityHelper = new ActivityLifecycleHelper(this);
        activityHelper.logNew();
    }

    public final void setLoading(boolean flag)
    {
        loading = flag;
    }

    public final boolean isLoading()
    {
        return loading;
    }

    protected final void setReady(boolean flag)
    {
        ready = flag;
    }

    protected final boolean isReady()
    {
        return ready;
    }

    /**
     * The platform finish runs first, then the helper is told.
     */
    public void finish()
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::finish( %s )", aobj);
        super.finish();
        activityHelper.dispatchFinish();
    }

    /**
     * After the platform call, CurrentActivity is set to the helper's activity. The second log
     * line formats the helper's class name and hashCode, not the activity's.
     */
    protected void onActivityResult(int i, int j, Intent intent)
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf("onActivityResult %s %s", aobj);
        super.onActivityResult(i, j, intent);
        ActivityLifecycleHelper activitylifecyclehelper = activityHelper;
        CurrentActivity.set(activitylifecyclehelper.activity);
        Object aobj1[] = new Object[2];
        String s1 = activitylifecyclehelper.getClass().getSimpleName();
        aobj1[0] = s1;
        Integer integer1 = Integer.valueOf(activitylifecyclehelper.hashCode());
        aobj1[1] = integer1;
        Logger.logDebugIf(">> %s::onActivityResult( %s )", aobj1);
    }

    /**
     * Subclasses call this from their own onClick, for every view.
     */
    public void onClick(View view)
    {
        Logger.logDebugLine();
        view.getId();
    }

    public void onCreate(Bundle bundle)
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::onCreate( %s )", aobj);
        super.onCreate(bundle);
        // The helper's dispatchCreate runs before its fields are copied out below.
        activityHelper.dispatchCreate();
        appConfig = activityHelper.session;
        dialogHelper = activityHelper.dialogs;
        notificationHelper = activityHelper.eventBus;
        userInfoManager = activityHelper.appCache;
        networkManager = activityHelper.dataManager;
        activity = this;
        // Both handlers hold this activity; these registrations must be undone in onDestroy.
        notificationHelper.addListener("ApplicationHelper.NOTIFICATION_APPLICATION_WILL_BE_TERMINATED", this, new BaseActivityFinishHandler(this));
        notificationHelper.addListener("REMOVED_ALL_REQUEST", this, new BaseActivityReadyHandler(this));
    }

    public void onDestroy()
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::onDestroy( %s )", aobj);
        super.onDestroy();
        activityHelper.dispatchDestroy();
        // Removal uses the same notification names and this as the key used when adding.
        notificationHelper.removeListener("ApplicationHelper.NOTIFICATION_APPLICATION_WILL_BE_TERMINATED", this);
        notificationHelper.removeListener("REMOVED_ALL_REQUEST", this);
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        switch(i)
        {
        // The back key has no special handling; every key goes to the platform handler.
        case KeyEvent.KEYCODE_BACK:
            break;
        }
        return super.onKeyDown(i, keyevent);
    }

    public void onNewIntent(Intent intent)
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf("++ %s::onNewIntent( %s )", aobj);
        super.onNewIntent(intent);
        // Same pattern as the other callbacks: log, platform call, then the helper dispatch.
        activityHelper.dispatchNewIntent();
    }

    public void onPause()
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::onPause( %s )", aobj);
        super.onPause();
        activityHelper.dispatchPause();
    }

    /**
     * onRestart follows the same log, platform call, helper dispatch order.
     */
    protected void onRestart()
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::onRestart( %s )", aobj);
        super.onRestart();
        activityHelper.dispatchRestart();
    }

    public void onResume()
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::onResume( %s )", aobj);
        super.onResume();
        activityHelper.dispatchResume();
    }

    public void onStart()
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::onStart( %s )", aobj);
        super.onStart();
        activityHelper.dispatchStart();
    }

    public void onStop()
    {
        Object aobj[] = new Object[2];
        String s = getClass().getSimpleName();
        aobj[0] = s;
        Integer integer = Integer.valueOf(hashCode());
        aobj[1] = integer;
        Logger.logDebugIf(">> %s::onStop( %s )", aobj);
        super.onStop();
        activityHelper.dispatchStop();
    }
}
