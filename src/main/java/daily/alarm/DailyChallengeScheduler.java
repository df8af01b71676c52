/*
 * Schedules broadcast alarms to DailyChallengeReceiver at 12:01 and 18:01 local time.
 * scheduleAlarms sets both times on today's date and books today's slots that are still ahead. It
 * then calls scheduleDaily to book the same two slots for each of the next six days. getInstance
 * hands out one shared instance, created lazily under double-checked locking on the volatile
 * INSTANCE. scheduleDaily reads noonTime and afternoonTime, so it must run after scheduleAlarms
 * has set them, or getTimeInMillis is called on null and throws NullPointerException.
 */
package daily.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.receiver.DailyChallengeReceiver;

import java.util.Calendar;

public class DailyChallengeScheduler {
    public Calendar noonTime;
    public Calendar afternoonTime;
    public static volatile DailyChallengeScheduler INSTANCE =null;

    public Intent noonIntent;
    public Intent afternoonIntent;
    public static DailyChallengeScheduler getInstance() {
        if(INSTANCE == null){
            synchronized (DailyChallengeScheduler.class){
                if(INSTANCE == null){
                    INSTANCE = new DailyChallengeScheduler();
                }
            }
        }
        return INSTANCE;
    }
    public synchronized void scheduleAlarms(Context ctx) {

        // Captured before the targets are built; each target keeps today's date and only its time
        // of day is replaced, so the before checks below compare moments on the same day.
        Calendar systemTime = Calendar.getInstance();
        noonTime = Calendar.getInstance();
        noonTime.set(Calendar.HOUR_OF_DAY, 12);
        noonTime.set(Calendar.MINUTE, 1);
        noonTime.set(Calendar.SECOND, 0);
        noonTime.set(Calendar.MILLISECOND, 0);
        afternoonTime = Calendar.getInstance();
        afternoonTime.set(Calendar.HOUR_OF_DAY, 18);
        afternoonTime.set(Calendar.MINUTE, 1);
        afternoonTime.set(Calendar.SECOND, 0);
        afternoonTime.set(Calendar.MILLISECOND, 0);
        noonIntent = new Intent(ctx, DailyChallengeReceiver.class);
        noonIntent.putExtra("alarm", "noon");

        afternoonIntent = new Intent(ctx, DailyChallengeReceiver.class);
        afternoonIntent.putExtra("alarm", "afternoon");

        PendingIntent.getBroadcast(ctx, 100, noonIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent.getBroadcast(ctx, 101,
                afternoonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // today's alarms that are still ahead: noon always under id 20001 and the afternoon under
        // 20002, so a later call the same day replaces them and never adds a second one.
        if (systemTime.before(noonTime)) {
            AppUtils.scheduleBroadcastAlarm(ctx,
                    DailyChallengeReceiver.class,
                    20000 + 1,
                    noonTime.getTimeInMillis(),
                    "ACTION_TODAY", null
            );
        }
        if (systemTime.before(afternoonTime)) {
            AppUtils.scheduleBroadcastAlarm(ctx,
                    DailyChallengeReceiver.class,
                    20000 + 2,
                    afternoonTime.getTimeInMillis(),
                    "ACTION_TODAY", null
            );
        }
        scheduleDaily(ctx);
    }

    public synchronized void scheduleDaily(Context ctx) {
        int n = 0;
        // i runs 1 to 6 and n rises twice per pass, giving ids 10001 to 10012: day 1 noon is 10001
        // and afternoon 10002, up to day 6 noon 10011 and afternoon 10012. The day offset is int
        // arithmetic; its largest value, 6 * 86400 * 1000 = 518400000, stays below
        // Integer.MAX_VALUE.
        for (int i = 1; i < 7; i++) {
            AppUtils.scheduleBroadcastAlarm(ctx,
                    DailyChallengeReceiver.class,
                    10000 + 1 + n++,
                    noonTime.getTimeInMillis() + i * 86400 * 1000,
                    "ACTION_DAILY", null
            );
            AppUtils.scheduleBroadcastAlarm(ctx,
                    DailyChallengeReceiver.class,
                    10000 + 1 + n++,
                    afternoonTime.getTimeInMillis() + i * 86400 * 1000,
                    "ACTION_DAILY", null
            );
        }
    }
}
