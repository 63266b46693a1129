/*
 * Keeps lifecycle bookkeeping for one Activity: the host forwards its lifecycle callbacks to the
 * dispatch methods, which record the latest LifecycleState and Visibility, log the step and keep
 * CurrentActivity pointing at the foreground activity. dispatchCreate fills the helper references
 * from shared singletons. It must run before dispatchResume, which calls into the DialogHelper
 * that dispatchCreate builds and would otherwise find dialogs null. CurrentActivity is set on
 * create and on resume, and it is cleared on stop only while this activity is still the current
 * one.
 */
package com.kakao.story.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kakao.story.config.Visibility;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;
import com.kakao.story.protocol.CurrentActivity;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.protocol.ProtocolController;

final class ActivityLifecycleHelper
{

    /**
     * Starts Invisible with every helper reference null; lifecycleState is left null until the
     * first dispatch call that sets it.
     */
    public ActivityLifecycleHelper(Activity activity)
    {
        dialogs = null;
        eventBus = null;
        session = null;
        appCache = null;
        dataManager = null;
        visibility = Visibility.Invisible;
        finished = false;
        this.activity = activity;
    }

    final void logNew()
    {
        Logger.logDebugIf("++ onNew %s %s", new Object[] {
            activity.getClass().getSimpleName(), Integer.valueOf(activity.hashCode())
        });
    }

    /**
     * Works for any view in the window because the keyboard is hidden by the view's window token;
     * flag 0 requests no extra hide options.
     */
    final void hideSoftKeyboard(View v)
    {
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    final void dispatchCreate()
    {
        session = Preferences.getInstance();
        Logger.logDebugIf(">> %s::onCreate( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
        dialogs = new DialogHelper(activity);
        eventBus = NotificationCenter.getInstance();
        appCache = DataHolder.getInstance();
        dataManager = ProtocolController.getInstance();
        // The activity is registered as current as soon as it is created, before any resume.
        CurrentActivity.set(activity);
        lifecycleState = LifecycleState.onCreate;
        visibility = Visibility.Visible;
    }

    final void dispatchDestroy()
    {
        lifecycleState = LifecycleState.onDestroy;
        Logger.logDebugIf(">> %s::onDestroy( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
    }

    final void dispatchFinish()
    {
        // The alert is dismissed through a static DialogHelper call, not through this helper's
        // dialogs instance.
        DialogHelper.dismissAlert();
        visibility = Visibility.Invisible;
        Logger.logDebugIf(">> %s::finish( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
    }

    final void dispatchRestart()
    {
        Logger.logDebugIf(">> %s::onRestart( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
    }

    final void dispatchStart()
    {
        lifecycleState = LifecycleState.onStart;
        Logger.logDebugIf(">> %s::onStart( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
    }

    final void dispatchResume()
    {
        // The dialog helper is rebound to this activity on every resume, not only on create.
        dialogs.setActivityContext(activity);
        lifecycleState = LifecycleState.onResume;
        visibility = Visibility.Visible;
        Logger.logDebugIf(">> %s::onResume( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
        CurrentActivity.set(activity);
    }

    final void dispatchPause()
    {
        lifecycleState = LifecycleState.onPause;
        visibility = Visibility.Visible;
        Logger.logDebugIf(">> %s::onPause( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
    }

    final void dispatchStop()
    {
        Logger.logDebugIf(">> %s::onStop( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
        // clearIfCurrent leaves the reference alone when another activity has already made itself
        // current; on Android a newly shown activity resumes before the one it covers is stopped.
        CurrentActivity.clearIfCurrent(activity);
        lifecycleState = LifecycleState.onStop;
        visibility = Visibility.Invisible;
    }

    final void dispatchNewIntent()
    {
        Logger.logDebugIf(">> %s::onNewIntent( %s )", new Object[] {
            getClass().getSimpleName(), Integer.valueOf(hashCode())
        });
    }

    Activity activity;
    DialogHelper dialogs;
    NotificationCenter eventBus;
    Preferences session;
    DataHolder appCache;
    ProtocolController dataManager;
    Visibility visibility;
    LifecycleState lifecycleState;
    boolean finished;
}
