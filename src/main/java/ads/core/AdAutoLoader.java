/*
 * Periodically asks every registered placement loader to auto-load, driven by one runnable on the
 * shared main-thread handler. register adds a loader and restarts the countdown. Each run triggers
 * loads when AdManager allows it, then reschedules itself, so the cycle continues until pause
 * removes the pending run. resume restarts it with an immediate run, but only after a pause.
 */
package ads.core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdAutoLoader {

    public Set<PlacementAdUnits> loaders;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public Runnable autoLoadTask = new Runnable() {
        @Override
        public void run() {
            // A paused run exits without rescheduling, which ends the cycle until resume posts it
            // again.
            if (paused)
                return;

            if (loaders != null) {
                AppUtils.logInfo(TAG, "start auto load");
                if (AdManager.isAutoLoadEnabled()) {
                    for (PlacementAdUnits loader: loaders) {
                        loader.autoLoad(true);
                    }
                }
                scheduleNext();
            }
        }
    };

    private static final String TAG = "ADSDK_AdAutoLoader";
    public boolean paused = false;

    public AdAutoLoader() {
    }

    public void register(PlacementAdUnits loader) {
        AppUtils.logInfo(TAG, "register: " + loader.placementName);
        if (loaders == null)
            loaders = new HashSet<>();
        loaders.add(loader);
        scheduleNext();
    }

    public void resume() {
        AppUtils.logInfo(TAG, "resume");
        if (paused) {
            paused = false;
            mainHandler.post(autoLoadTask);
        }
    }

    public void pause() {
        AppUtils.logInfo(TAG, "pause");
        mainHandler.removeCallbacks(autoLoadTask);
        paused = true;
    }

    public final void scheduleNext() {
        mainHandler.removeCallbacks(autoLoadTask);
        AdConfig config = AdManager.getInstance().config;
        // The interval is config.autoLoadSeconds, or 60 seconds with no config; for example, 30
        // gives 30000 ms.
        int delayMillis = (config != null ? config.autoLoadSeconds : 60) * 1000;
        mainHandler.postDelayed(autoLoadTask, delayMillis);
    }
}
