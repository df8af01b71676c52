/*
 * On the broadcast it receives, starts WatchDogService and schedules the daily challenge alarms on
 * a ThreadPools thread, off the thread onReceive runs on. Unlike WatchDogReceiver, it does both
 * without first checking whether the service is already running.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import daily.alarm.DailyChallengeScheduler;

import app.util.ThreadPools;

import oneline.onestroke.curvedrawing.puzzle.freegame.service.WatchDogService;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ThreadPools.execute(() -> {
            WatchDogService.startWatchDog(context);
            DailyChallengeScheduler.getInstance().scheduleAlarms(context);
        });
    }
}
