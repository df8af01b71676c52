/*
 * Last step of the month-trophy overlay: once the trophy has reached its place, it removes the
 * overlay, clears the trophy adapter's excludeCurrent flag and refreshes the pager.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.animation.Animator;

import app.trophy.pager.TrophyPagerAdapter;

public class MonthAnimationEndListener implements Animator.AnimatorListener {

    public final MonthTrophyMoveListener moveListener;

    public MonthAnimationEndListener(MonthTrophyMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Reaches the views through the listener chain, from the move listener to the scale
        // listener to the MonthUnlockAnimationListener that owns the overlay; the whole inflated
        // overlay goes in one call.
        moveListener.scaleListener.unlockListener.animationRoot.removeView(moveListener.scaleListener.unlockListener.inflate);

        TrophyPagerAdapter trophyPagerAdapter = moveListener.scaleListener.unlockListener.activity.challengeFragment.trophyPagerAdapter;
        // excludeCurrent is cleared before notifyDataSetChanged(), so that call already sees false.
        trophyPagerAdapter.excludeCurrent = false;
        trophyPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
