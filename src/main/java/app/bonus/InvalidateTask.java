package app.bonus;

import oneline.onestroke.curvedrawing.puzzle.freegame.widget.BonusView;

/**
 * Task that redraws the BonusView of the given countdown.
 */
public class InvalidateTask implements Runnable{
    public final BonusView.BonusCountdown holder;

    public InvalidateTask(BonusView.BonusCountdown holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // invalidate() must be called on the UI thread, so post this task there.
        holder.bonusView.invalidate();
    }
}
