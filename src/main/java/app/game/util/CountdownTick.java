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

    public CountdownTick(PreciseCountdown precisePainitingCountdown,
                         long period) {
        owner = precisePainitingCountdown;
        this.period = period;
    }

    @Override
    public void run() {
        // A negative startTime or a finished flag makes this tick only record the start. The angle
        // is still reduced below.
        if ((owner.startTime < 0) || owner.finished) {
            // Not running yet: start counting from this tick
            owner.startTime = scheduledExecutionTime();
            owner.finished = false;
        } else if (period - (scheduledExecutionTime() - owner.startTime) <= 0) {
            cancel();
            // Resetting to -1 lets the next run start counting afresh.
            owner.startTime = -1;
            // Assumes the owner is a BonusCountdown, as do the casts below.
            BonusCountdown bonusCountdown = (BonusCountdown) owner;
            BonusView v = bonusCountdown.bonusView;
            v.sweepAngle = 360;
            BonusListener l = v.listener;
            if (l != null) {
                ((ActivityHandler) l).activity
                        .runOnUiThread(new HideBonusRunnable(((ActivityHandler) l)));
            }

            // Cancelling the view's timer stops further ticks, and purge drops cancelled tasks
            // from its queue.
            Timer timer = v.timer;
            timer.cancel();
            timer.purge();
            return;
        }
        ((BonusCountdown) owner).bonusView.sweepAngle -= owner.interval * 360.0F / owner.total;
        AppUtils.logAtLevel(2, "bonus", "progress:" + ((BonusCountdown) owner).bonusView.sweepAngle);
        ((BonusCountdown) owner).bonusView.post(new InvalidateTask(((BonusCountdown) owner)));
    }

}
