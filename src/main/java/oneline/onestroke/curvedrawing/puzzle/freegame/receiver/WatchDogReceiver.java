/*
 * On the broadcast it receives, checks on a ThreadPools thread whether WatchDogService is running
 * and, only if it is not, starts it and reschedules the daily challenge alarms.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import daily.alarm.DailyChallengeScheduler;

import app.util.ThreadPools;

import oneline.onestroke.curvedrawing.puzzle.freegame.service.WatchDogService;

public class WatchDogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ThreadPools.execute(() -> {
            // The service is looked up by this literal class name, so renaming the service class
            // without updating the string makes the check report not running on every broadcast.
            boolean serviceRunning = WatchDogService.isServiceRunning(context, "oneline.onestroke.curvedrawing.puzzle.freegame.service.WatchDogService");
            if (!serviceRunning) {
                WatchDogService.startWatchDog(context);
                DailyChallengeScheduler.getInstance().scheduleAlarms(context);
            }
        });
    }
}
