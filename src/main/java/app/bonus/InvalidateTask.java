package app.bonus;

import oneline.onestroke.curvedrawing.puzzle.freegame.widget.BonusView;

/**
 * Task that redraws the BonusView owning the given updater.
 */
public class InvalidateTask implements Runnable{
    public final BonusView.Updater holder;

    public InvalidateTask(BonusView.Updater holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // invalidate() must be called on the UI thread, so post this task there.
        holder.view.invalidate();
    }
}
