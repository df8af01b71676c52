/*
 * Second step of the month-trophy overlay: when the trophy has grown to 1.6x, it waits 4400 ms,
 * then fades the backdrop and grows the trophy to 1.8x over 250 ms. MonthTrophyMoveListener
 * handles the end of that growth.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.animation.Animator;

public class MonthTrophyScaleListener implements Animator.AnimatorListener {

    public final MonthUnlockAnimationListener unlockListener;

    public MonthTrophyScaleListener(MonthUnlockAnimationListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        unlockListener.bg.animate().alpha(0).setDuration(250).setStartDelay(4400).start();
        // Same delay and duration as the fade, so both run together; setListener replaces the
        // listener left on the container's animator by the previous step.
        unlockListener.trophyContainer.animate().scaleX(1.8f).scaleY(1.8f).setDuration(250).setStartDelay(4400).setListener(new MonthTrophyMoveListener(this)).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
