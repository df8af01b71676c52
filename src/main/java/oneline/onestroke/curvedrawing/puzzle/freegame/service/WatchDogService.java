/*
 * Keeps a watchdog alarm chain running: each start of the service schedules the next broadcast to
 * WatchDogReceiver INTERVAL ahead, and START_STICKY asks the system to recreate the service after
 * it is killed. startWatchDog starts it from any context, and isServiceRunning looks up whether a
 * service with a given class name is listed as running.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.receiver.WatchDogReceiver;

/**
 * Keeps a broadcast to WatchDogReceiver scheduled, which starts this service and the daily alarms
 * again when they are gone.
 */
public class WatchDogService extends Service {
    /**
     * 15 × 60 × 1000 = 900,000 ms, so a watchdog broadcast is due 15 minutes after each start.
     */
    public static final long INTERVAL = 15 * 60 * 1000L;

    public static void startWatchDog(Context context) {
        try {
            // Failures other than IllegalStateException are not caught here and reach the caller.
            context.startService(new Intent(context, WatchDogService.class));
        } catch (IllegalStateException e) {
            // Background start not allowed; the next watchdog broadcast tries again.
            e.printStackTrace();
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                // The argument is compared with the component's full class name, so it must be
                // fully qualified and not a simple name.
                if (className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The time is absolute: now plus INTERVAL, for example now + 900,000 ms. The chain only
        // continues if the receiver starts the service again on that broadcast.
        AppUtils.scheduleBroadcastAlarm(this, WatchDogReceiver.class, 30001, System.currentTimeMillis() + INTERVAL, "watchdog", null);
        // When the system recreates a sticky service, it may pass a null intent. This method does
        // not read the intent, so that case needs no handling.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and never bound.
        return null;
    }
}
