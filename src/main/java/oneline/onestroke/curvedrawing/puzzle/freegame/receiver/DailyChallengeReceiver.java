/*
 * Posts a reminder notification picked from PushChannels.items, but only when
 * MyApplication.getStartedCount() is 0, and then makes sure WatchDogService runs and the alarms
 * are scheduled. Picking and posting run on ThreadPools; the service check runs on the normal
 * executor. The last posted push index and time are stored in HintPrefs so the next pick can avoid
 * repeating it. comeBackNotification builds a custom-layout notification whose tap opens either
 * the daily challenge or a stage.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import daily.alarm.DailyChallengeScheduler;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;
import app.notify.PushChannels;
import app.notify.PushItem;

import androidx.core.app.NotificationCompat;

import app.util.HintPrefs;
import app.util.ThreadPools;
import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.service.WatchDogService;

public class DailyChallengeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // While the count is above zero, both the notification and the service check are skipped.
        if (MyApplication.getStartedCount() > 0) {
            AppUtils.logAtLevel(1, "DailyChallengeReceiver", "App is opened now ! not show notification");
        } else {
            ThreadPools.execute(() -> {
                // The push list is filled lazily on first use and must be non-empty before the
                // modulo below.
                if (PushChannels.items.isEmpty()) {
                    PushChannels.populateItems();
                }
                int lastId = HintPrefs.getInt("LAST_NOTIFICATION_ID", 0);
                // Example: with 10 items and Math.random() * 10000 giving 4237, the pick is 4237 %
                // 10 = 7.
                int random = ((int) (Math.random() * 10000)) % PushChannels.items.size();

                if (random == lastId) {
                    // With 10 items and a pick of 7 equal to the stored id, the new pick is (7 +
                    // 4) % 10 = 1.
                    random = (random + 4) % PushChannels.items.size();
                }

                DailyChallengeDaoImpl dailyChallengeDao = (DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao();
                // With no first challenge stored, the pick is remapped into 4 to 7: 9 becomes (10
                // % 4) + 4 = 6 and 3 becomes 4, so the list needs at least 8 items.
                if (dailyChallengeDao.getFirstChallenge() == null) {
                    random = (random + 1) % 4 + 4;
                    // the remap can land on the last push again; the next one in 4–7 is taken then
                    if (random == lastId) {
                        // Example: with lastId 6 and a remapped pick of 6, the result is (7 % 4) +
                        // 4 = 7.
                        random = (random + 1) % 4 + 4;
                    }
                }


                PushItem push = PushChannels.items.get(random);
                if (push != null) {
                    // Stores push.index rather than the list position, and the next run compares
                    // its pick with this value.
                    HintPrefs.putInt("LAST_NOTIFICATION_ID", push.index);
                    HintPrefs.putLong("LAST_NOTIFICATION_TIME", System.currentTimeMillis());
                    // Type 1 pushes open the daily challenge and use id 100; all others open a
                    // stage and use id 101.
                    if (push.type == 1) {
                        comeBackNotification(context, push, true);
                    } else {
                        comeBackNotification(context, push, false);
                    }
                }
            });
            // Restarts the watchdog and reschedules the alarms only when the service is not found
            // running.
            Runnable runnable = () -> {
                boolean serviceRunning = WatchDogService.isServiceRunning(context, "oneline.onestroke.curvedrawing.puzzle.freegame.service.WatchDogService");
                if (!serviceRunning) {
                    WatchDogService.startWatchDog(context);
                    DailyChallengeScheduler.getInstance().scheduleAlarms(context);
                }
            };
            ThreadPools.getNormalExecutor().execute(runnable);
        }
    }

    // Shows the push with the custom layout; daily challenge pushes use id 100, the others id 101.
    private static void comeBackNotification(Context context, PushItem push, boolean dailyChallenge) {
        AppUtils.logAtLevel(1, "PushUtils", "show Notification ");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no manager, the method returns before the push_id event is tracked.
        if (notificationManager == null) {
            AppUtils.logWarning("PushUtils", "Can't show notify, because NotificationManager is null");
            return;
        }
        AppUtils.trackEvent("notification", "push_id", push.index + "");
        Intent contentIntent = dailyChallenge
                ? GameActivity.createDailyChallengeIntent(context)
                : GameActivity.createStageIntent(context);
        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(contentIntent);
        // Both kinds share request code 100, and with FLAG_UPDATE_CURRENT a matching existing
        // PendingIntent has its extras replaced by this one.
        PendingIntent pendingIntent = builder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later the channel is created before the builder uses that channel
            // id.
            PushChannels.createChannel(context.getApplicationContext());
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "notify_channel_id_push");
        // RemoteViews takes the package that holds the layout, and the custom view replaces the
        // standard title and text.
        RemoteViews views = new RemoteViews("oneline.onestroke.curvedrawing.puzzle.freegame",
                R.layout.notification_push);
        views.setTextViewText(R.id.tv_title, context.getString(push.titleRes));
        views.setTextViewText(R.id.tv_desc, context.getString(push.contentRes));
        // The tap target is the root of the custom layout, which fires the task-stack
        // PendingIntent.
        views.setOnClickPendingIntent(R.id.ralel_NotifyRoot, pendingIntent);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setContent(views);
        notificationBuilder.setCustomContentView(views);
        notificationBuilder.setCustomBigContentView(views);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Before Android 8.0 the sound is set per notification; from 8.0 it comes from the
        // channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setSound(defaultUri);
        }
        // Fixed ids mean a new push of the same kind replaces the one already shown.
        notificationManager.notify(dailyChallenge ? 100 : 101, notificationBuilder.build());
    }
}
