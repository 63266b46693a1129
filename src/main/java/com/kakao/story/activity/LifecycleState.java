/*
 * Lifecycle steps that ActivityLifecycleHelper stores as the last one it dispatched.
 */
package com.kakao.story.activity;

public enum LifecycleState
{
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onDestroy
}
