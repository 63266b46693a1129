/*
 * Chooses and exposes the app's cache and temporary directories, and runs app shutdown and
 * restart. A lazily built singleton decides once, in its constructor, between a cache folder on
 * external storage and the private internal one. It stores the result in a static field that the
 * static accessors read, so getInstance must run before getCacheDir or clearCacheDir. It registers
 * with the application as a Disposable, and dispose drops the instance so the next getInstance
 * rebuilds it. A terminating flag limits terminateApp to one run until clearTerminating resets it.
 */
package com.kakao.story.filter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.log.Logger;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class CacheManager implements Disposable {
    private static File cacheDir;
    private static CacheManager instance = null;
    boolean terminating = false;

    private CacheManager() {
        Context context = GlobalApplication.getInstance();
        // When external storage is mounted, the internal private cache folder is deleted so that
        // only the external folder holds cached files.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = new File(String.format("%s/%s", getExternalDataDir(),
                    "cache"));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            try {
                FileUtils.deleteDirectory(context.getDir(
                        "cache",
                        Context.MODE_PRIVATE));
            } catch (java.io.IOException e) {
                // What can't be deleted stays.
            }
        } else {
            // Without mounted external storage the private internal folder is used, but getTempDir
            // still builds its path on external storage either way.
            cacheDir = context.getDir("cache", Context.MODE_PRIVATE);
        }

        Logger.logVerbose("defaultCacheDir %s",
                cacheDir.getAbsoluteFile());
    }

    public static final CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                    GlobalApplication.getInstance().addDisposable(instance);
                }
            }
        }
        return instance;
    }

    static void restartApplication(CacheManager manager, Context context) {
        GlobalApplication.getInstance().prepareExit();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Below Froyo the process is killed at once. Otherwise a RestartThread runs first and is
        // joined so it finishes before the kill, and an interrupted join still goes on to the
        // kill.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
            activityManager.restartPackage(context.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            activityManager.restartPackage(context.getPackageName());
            // The start screen is opened before the process is killed, which would end the thread.
            Thread restartThread = new RestartThread(manager, context);
            restartThread.start();
            try {
                restartThread.join();
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Resets the flag so terminateApp can run again. The return value is always false.
     */
    static boolean clearTerminating(CacheManager manager) {
        manager.terminating = false;
        return false;
    }

    public static void clearCacheDir() throws java.io.IOException {
        FileUtils.cleanDirectory(cacheDir);
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    /**
     * Creates the deletable temporary file.
     *
     * @return the file
     */
    public static File createTempFile() {
        String ext = StringUtils.isEmpty(null) ? "tmp" : null;
        // The name carries the current time in milliseconds, so two calls within the same
        // millisecond get the same file.
        return new File(getTempDir(), String.format("temp_%s.%s",
                System.currentTimeMillis(), ext));
    }

    /**
     * Returns <external data dir>/tmp/deletable and creates each missing level on the way.
     */
    public static File getTempDir() {
        File tmp = new File(getExternalDataDir(), "tmp");
        if (!tmp.exists()) {
            tmp.mkdirs();
        }

        File saveDir = new File(tmp, "deletable");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        return saveDir;
    }

    private static File getExternalDataDir() {
        File file = new File(String.format("%s/Android/data/%s",
                Environment.getExternalStorageDirectory(),
                GlobalApplication.getInstance().getPackageName()));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public final void dispose() {
        instance = null;
    }

    public final void terminateApp() {
        GlobalApplication app = GlobalApplication.getInstance();
        // The will-be-terminated event and notification clearing happen right away.
        // TerminateRunnable is posted to the application handler to run 500 ms later.
        if (!terminating) {
            terminating = true;
            NotificationCenter.getInstance().postEvent(
                    "ApplicationHelper.NOTIFICATION_APPLICATION_WILL_BE_TERMINATED");
            new DialogHelper().clearNotifications();
            GlobalApplication.getInstance().getHandler()
                    .postDelayed(new TerminateRunnable(this, app), 500);
        }
    }

    public static String getAppPackageName() {
        return GlobalApplication.getInstance().getPackageName();
    }
}
