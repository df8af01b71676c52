/*
 * A timer task that drives a bonus countdown arc. The first run, or any run after the count has
 * finished, records its own scheduled time as the start. Once period milliseconds have passed
 * since that start, the run cancels itself, resets the start to -1, fills the arc to 360, hides
 * the bonus on the activity's UI thread and cancels the view's timer. Every other run shrinks the
 * arc by one interval's share of 360 degrees and posts a redraw. The owner must be a
 * BonusCountdown, and any listener must be an ActivityHandler.
 */
package app.game.util;

import java.util.Timer;
import java.util.TimerTask;

import app.bonus.InvalidateTask;

import app.game.ui.callbacks.HideBonusRunnable;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.ActivityHandler;
import oneline.onestroke.curvedrawing.puzzle.freegame.widget.BonusView;
import oneline.onestroke.curvedrawing.puzzle.freegame.widget.BonusView.BonusCountdown;
import oneline.onestroke.curvedrawing.puzzle.freegame.widget.BonusView.BonusListener;

public class CountdownTick extends TimerTask {

    public final PreciseCountdown owner;
    public final long period;

    public CountdownTick(PreciseCountdown countdown,
                         long period) {
        owner = countdown;
        this.period = period;
    }

    @Override
    public void run() {
        if ((owner.startTime < 0) || owner.finished) {
            // Not running yet: start counting from this tick
            owner.startTime = scheduledExecutionTime();
            owner.finished = false;
        } else if (period - (scheduledExecutionTime() - owner.startTime) <= 0) {
            cancel();
            owner.startTime = -1;
            BonusView view = ((BonusCountdown) owner).bonusView;
            view.sweepAngle = 360;
            BonusListener listener = view.listener;
            if (listener != null) {
                ((ActivityHandler) listener).activity
                        .runOnUiThread(new HideBonusRunnable(((ActivityHandler) listener)));
            }

            Timer timer = view.timer;
            timer.cancel();
            timer.purge();
            return;
        }
        ((BonusCountdown) owner).bonusView.sweepAngle -= owner.interval * 360.0F / owner.total;
        AppUtils.logAtLevel(2, "bonus", "progress:" + ((BonusCountdown) owner).bonusView.sweepAngle);
        ((BonusCountdown) owner).bonusView.post(new InvalidateTask(((BonusCountdown) owner)));
    }

}
