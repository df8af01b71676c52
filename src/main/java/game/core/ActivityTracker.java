/*
 * Tracks how many activities are started but not yet stopped, so the app's move to the foreground
 * (count goes from 0 to 1) and to the background (count drops to 0 or below) can be reported to a
 * listener used as MyApplication.AppStateCallback. It also sums resumed-to-paused time, and clears
 * that sum when the app goes to the background. One shared instance is made lazily by getInstance.
 */
package game.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ActivityTracker instance;
    public ForegroundListener listener;
    public int activityCount;
    public long totalForegroundTime = 0;
    public long resumedAt = 0;
    public long startedAt = 0;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // startedAt is set only on the first start after no activity was visible.
        if(activityCount <= 0) {
            startedAt = System.currentTimeMillis();
        }
        activityCount++;
        // First visible activity: the app came to the foreground.
        if (activityCount == 1 && listener != null) {
            ((MyApplication.AppStateCallback) listener).onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Adds the time since onActivityResumed; resumed at 1000 and paused at 4500 adds 3500 ms.
        totalForegroundTime += (System.currentTimeMillis() - resumedAt);
        resumedAt = 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if(activityCount <= 0) {
            totalForegroundTime = 0;
            if(listener != null) {
                ((MyApplication.AppStateCallback) listener).onBackground();
            }
            Runtime.getRuntime().gc();
            System.currentTimeMillis();
        }

        AppUtils.logAtLevel(2, "appdev", "activityCount: " + activityCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns this for chaining; the object passed must implement MyApplication.AppStateCallback,
     * since the lifecycle methods cast to it.
     */
    public ActivityTracker setListener(ForegroundListener listener) {
        this.listener = listener;
        return this;
    }


    public interface ForegroundListener {

    }
}
