/*
 * Holds a game activity and a hint count as a DialyBonusListener, with both fields set once in the
 * constructor and no methods beyond it.
 */
package app.game.ui.callbacks;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.DialyBonusAnimationView.DialyBonusListener;

public class BonusAnimationCallback implements DialyBonusListener {
    public final GameActivity activity;
    public final int bonusHints;

    public BonusAnimationCallback(GameActivity activity, int bonusHints) {
        this.activity = activity;
        this.bonusHints = bonusHints;
    }
}
