/*
 * Registers the push notification channel and holds the fixed set of push messages, each pairing a
 * title and a content string resource with a type. createChannel needs API 26 or later and returns
 * the channel id only when the notification service is available. populateItems fills the shared
 * static list once and leaves it unchanged on later calls.
 */
package app.notify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class PushChannels {

    /**
     * Shared static list filled only by populateItems; it stays empty until that method runs.
     */
    public static List<PushItem> items = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.O)
    public static String createChannel(Context context) {
        String name = context.getResources().getString(com.minovex.common.analyze.R.string.app_name);
        // Uses high importance and private lock-screen visibility; this literal id is also the
        // value the method returns.
        NotificationChannel notificationChannel = new NotificationChannel      ("notify_channel_id_push", name, NotificationManager.IMPORTANCE_HIGH );
        notificationChannel.setLightColor(context.getColor(R.color.grey));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // Uses the system default notification sound, tagged as notification audio.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        notificationChannel.setSound(sound, audioAttributes );
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
            return "notify_channel_id_push";
        }
        // A null result means no channel was created.
        return null;
    }

    public static synchronized void populateItems() {
        // The class lock makes a second concurrent caller see the filled list and return, so the
        // eight items are added only once.
        if (!items.isEmpty()) {
            return;
        }
        // Indices 0 to 7 follow list order. Type 1 items share one title with contents 1 to 4, and
        // type 2 items share another title with contents 5 to 8.
        PushItem pushItem0 = new PushItem(0, 1, R.string.push_title_dc, R.string.push_content1);
        PushItem pushItem1 = new PushItem(1, 1, R.string.push_title_dc, R.string.push_content2);
        PushItem pushItem2 = new PushItem(2, 1, R.string.push_title_dc, R.string.push_content3);
        PushItem pushItem3 = new PushItem(3, 1, R.string.push_title_dc, R.string.push_content4);

        PushItem pushItem4 = new PushItem(4, 2, R.string.push_title_splash, R.string.push_content5);
        PushItem pushItem5 = new PushItem(5, 2, R.string.push_title_splash, R.string.push_content6);
        PushItem pushItem6 = new PushItem(6, 2, R.string.push_title_splash, R.string.push_content7);
        PushItem pushItem7 = new PushItem(7, 2, R.string.push_title_splash, R.string.push_content8);

        items.add(pushItem0);
        items.add(pushItem1);
        items.add(pushItem2);
        items.add(pushItem3);
        items.add(pushItem4);
        items.add(pushItem5);
        items.add(pushItem6);
        items.add(pushItem7);

    }
}
