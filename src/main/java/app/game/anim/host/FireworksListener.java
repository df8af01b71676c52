/*
 * A confetti animation listener whose constructor accepts a ScaleAnimator without keeping it, and
 * whose start, end, enter and exit callbacks all do nothing.
 */
package app.game.anim.host;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.confetto.Confetto;

public class FireworksListener implements ConfettiManager.ConfettiAnimationListener {

    public FireworksListener(ScaleAnimator animator) {

    }

    @Override
    public void onAnimationEnd(ConfettiManager animation) {

    }

    @Override
    public void onConfettoEnter(Confetto sprite) {

    }

    @Override
    public void onAnimationStart(ConfettiManager animation) {

    }

    @Override
    public void onConfettoExit(Confetto sprite) {

    }
}
