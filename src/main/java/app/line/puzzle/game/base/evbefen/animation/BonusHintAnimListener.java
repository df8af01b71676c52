package app.line.puzzle.game.base.evbefen.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.DialyBonusAnimationView;

/**
 * When the daily-bonus image has scaled up, it starts its flight into the hint button.
 */
public class BonusHintAnimListener extends AnimatorListenerAdapter {
    public final DialyBonusAnimationView view;

    public BonusHintAnimListener(DialyBonusAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DialyBonusAnimationView.animateFlight(view);
    }
}
