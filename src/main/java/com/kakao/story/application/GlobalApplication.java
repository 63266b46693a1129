/*
 * Keeps a static instance, a main-looper handler, a lazily read version name and a static list of
 * disposables. onCreate disposes what is left in that list, publishes the instance, installs a
 * crash handler for every thread and marks the app ready. onTerminate disposes again and clears
 * the instance.
 */
package com.kakao.story.application;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.kakao.story.log.Logger;
import com.kakao.story.filter.CrashHandler;
import com.kakao.story.filter.Disposable;

import java.util.LinkedList;

/**
 * Application singleton holding Disposable objects to dispose, a main-thread handler and the crash
 * handler.
 */
public class GlobalApplication extends Application
{
  /**
   * Null until onCreate runs and again after onTerminate, so getInstance can return null.
   */
  private static GlobalApplication instance = null;
  /**
   * True only between the end of onCreate and the next disposeAll.
   */
  private boolean ready = false;
  private String versionName = null;
  private Integer appId = null;
  private Boolean debugMode = null;
  private boolean initialized = false;
  // Shared by every instance, so that onCreate's disposeAll lets go what an earlier instance registered.
  private static LinkedList<Disposable> disposables = new LinkedList<>();
  /**
   * Bound to the main looper, so runnables posted through getHandler run on the UI thread
   * whichever thread posts them.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public static final GlobalApplication getInstance()
  {
    return instance;
  }

  public final void addDisposable(Disposable disposable)
  {
    this.disposables.add(disposable);
  }

  public final Handler getHandler()
  {
    return this.mainHandler;
  }

  public final String getVersionName()
  {
    // Reads the version from the package manager on first call and caches it. On
    // NameNotFoundException it logs and leaves null, so the next call tries again.
    if (this.versionName == null)
      try
      {
        this.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        return this.versionName;
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        Logger.logErrorError(localNameNotFoundException);
        this.versionName = null;
      }
    return this.versionName;
  }

  public final void disposeAll()
  {
    // poll removes each entry before dispose runs, so an entry that throws is still dropped and
    // the loop moves on. Entries added during disposal are handled in the same loop, and null
    // entries are skipped.
    while (!this.disposables.isEmpty())
    {
      Disposable disposable = this.disposables.poll();
      if (disposable != null)
        try
        {
          Logger.logDebug("dispose %s", new Object[] { disposable });
          disposable.dispose();
        }
        catch (Exception localException)
        {
        }
    }
    // Cleared after disposal, so isReady stays false until onCreate sets it again.
    this.ready = false;
  }

  /**
   * Lets every registered singleton go before the process is torn down, so a restart builds them
   * afresh.
   */
  public final void prepareExit()
  {
    disposeAll();
  }

  public final boolean isReady()
  {
    return this.ready;
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
  }

  @Override
  public void onCreate()
  {
    Logger.logDebugIf(">> %s::onCreate( %s )", new Object[] { getClass().getSimpleName(), Integer.valueOf(hashCode()) });
    super.onCreate();
    try
    {
      disposeAll();
    }
    catch (Exception localException)
    {
      Logger.logErrorError(localException);
    }
    Logger.logDebugEnd();
    // The instance is published before the crash handler is built with it.
    instance = this;
    CrashHandler localCrashHandler = new CrashHandler(instance);
    // Replaces the process-wide default handler, so uncaught exceptions on any thread without its
    // own handler reach the crash handler.
    Thread.setDefaultUncaughtExceptionHandler(localCrashHandler);
    Logger.logDebug("%s", new Object[] { localCrashHandler.getCrashReport() });
    this.ready = true;
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
  }

  @Override
  public void onTerminate()
  {
    // Disposes before the superclass call, and clears the static instance last.
    disposeAll();
    super.onTerminate();
    instance = null;
  }
}
