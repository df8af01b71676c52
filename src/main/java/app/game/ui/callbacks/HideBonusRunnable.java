/*
 * Runnable that hides the activity's countingBonus view, if there is one, then asks the activity
 * to schedule its bonus timer again.
 */
package app.game.ui.callbacks;

import android.view.View;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.ActivityHandler;

public class HideBonusRunnable implements Runnable {
    public final ActivityHandler owner;

    public HideBonusRunnable(ActivityHandler ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        // The null check lets the timer be rescheduled even when no countingBonus view exists.
        if (owner.activity.countingBonus != null) {
            owner.activity.countingBonus.setVisibility(View.GONE);
        }
        owner.activity.scheduleBonusTimer();
    }
}
