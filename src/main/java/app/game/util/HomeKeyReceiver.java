/*
 * Listens for the broadcast that closes system dialogs. When its reason is the home key, it
 * reports the current play session as an analytics event and restarts the session counters. When
 * the reason is recent apps, it notifies the listener. The listener must be an
 * ActivityHomeListener, whose activity supplies the level data, start time and connect count that
 * the report reads. The constructor only prepares the intent filter; this class never creates or
 * registers the receiver or sets the listener itself.
 */
package app.game.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.ActivityHomeListener;

public class HomeKeyReceiver {

    public HomeListener listener;
    public CloseDialogReceiver receiver;
    public Context context;
    public IntentFilter filter;

    public interface HomeListener {

    }

    public HomeKeyReceiver(Context context) {
        this.context = context;
        // Matches only the close-system-dialogs action; onReceive uses the intent's reason extra
        // to tell which key caused it.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * An inner class, so onReceive reads the outer listener field as it stands when each broadcast
     * arrives.
     */
    public class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a reason extra are ignored, and so is any reason other than
                // the two checked below.
                if(reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if((listener != null)) {
                        // Each home press starts a fresh bundle, so no keys carry over from an
                        // earlier report.
                        if(reason.equals("homekey")) {
                            ((ActivityHomeListener)listener).activity.playBundle = new Bundle();
                            // Mode 2 reports the position under num_c and any other mode under
                            // num_s, both written as stage-level: stage 3, level 12 gives "3-12".
                            if (((ActivityHomeListener)listener).activity.levelData.mode == 2)
                                ((ActivityHomeListener)listener).
                                        activity.playBundle.putString("num_c", ((ActivityHomeListener)listener).activity.levelData.stage + "-" + ((ActivityHomeListener)listener).activity.levelData.level);
                            else
                                ((ActivityHomeListener)listener).
                                        activity.playBundle.putString("num_s", ((ActivityHomeListener)listener).activity.levelData.stage + "-" + ((ActivityHomeListener)listener).activity.levelData.level);

                            // A start time of -1 means no running session, so time_cost is left
                            // out; otherwise it is whole seconds, because integer division turns
                            // 95,400 ms into 95.
                            if (((ActivityHomeListener)listener).activity.startTimeMillis != -1)
                                ((ActivityHomeListener)listener).activity.playBundle.putString("time_cost", ((System.currentTimeMillis() - ((ActivityHomeListener)listener).activity.startTimeMillis) / 1000) + "");
                            ((ActivityHomeListener)listener).activity.playBundle.putString("connect", ((ActivityHomeListener)listener).activity.connectCount + "");
                            ((ActivityHomeListener)listener).activity.playBundle.putString("result", "homepress");
                            // After the report, the clock restarts at now and the connect count
                            // drops to zero, so the next report covers only play after this home
                            // press.
                            AppUtils.trackEventWithBundle("act_game_play", ((ActivityHomeListener)listener).activity.playBundle);
                            AppUtils.logAtLevel(2, "act_game_play_bundle", ((ActivityHomeListener)listener).activity.playBundle.toString());
                            ((ActivityHomeListener)listener).activity.startTimeMillis = System.currentTimeMillis();
                            ((ActivityHomeListener)listener).activity.connectCount = 0;
                        } else if (reason.equals("recentapps")) {
                            ((ActivityHomeListener)listener).onRecentApps();
                        }
                    }
                }
            }
        }
    }
}
