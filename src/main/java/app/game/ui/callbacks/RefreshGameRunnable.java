/*
 * Runnable that only asks the activity behind the given handler to schedule its bonus timer,
 * without touching any view.
 */
package app.game.ui.callbacks;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.ActivityHandler;

public class RefreshGameRunnable implements Runnable {
    public final ActivityHandler owner;

    public RefreshGameRunnable(ActivityHandler ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        owner.activity.scheduleBonusTimer();
    }
}
