/*
 * Runnable that makes the activity's countingBonus view visible, reaching the activity through the
 * handler it holds, and schedules nothing further.
 */
package app.game.ui.callbacks;

import android.view.View;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.ActivityHandler;

public class ShowBonusRunnable implements Runnable {
    public final ActivityHandler owner;

    public ShowBonusRunnable(ActivityHandler ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        owner.activity.countingBonus.setVisibility(View.VISIBLE);
    }
}
