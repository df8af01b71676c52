/*
 * Second step of the day-unlock overlay: after the star container has grown, it shrinks the
 * container to dp_24 of its width and flies it to the point held in SelectedDateHolder, handing
 * the end of that 400 ms move to DayAnimationEndListener.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.animation.Animator;

import ads.core.AppUtils;

import app.trophy.pager.SelectedDateHolder;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class DayStarScaleListener implements Animator.AnimatorListener {

    public final DayUnlockAnimationListener unlockListener;

    public DayStarScaleListener (DayUnlockAnimationListener unlockListener) {
        this.unlockListener = unlockListener;
    }



    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Shrink the star container and move it onto the touched day cell
        float offsetTargetSize = unlockListener.activity.getResources().getDimensionPixelSize(R.dimen.dp_24);
        float touchX = SelectedDateHolder.getInstance().touchX;
        float touchY = SelectedDateHolder.getInstance().touchY;
        float width = unlockListener.starContainer.getWidth();
        float height = unlockListener.starContainer.getHeight();
        float leftMargin = (AppUtils.getScreenWidth(unlockListener.activity.context) - width) / 2f;
        float holderTop = unlockListener.starContainer.getY();
        // Views scale around their centre, so with s = target / width the left edge moves in by (1
        // - s) * width / 2, which the translation subtracts, taking the container as horizontally
        // centred. Example: screen 1080, width 600, target 72 px, touchX 500 gives s 0.12,
        // leftMargin 240, translationX 260 - 264 = -4, and a left edge at 500. setStartDelay(0)
        // drops the 1000 ms delay left on the view's animator.
        unlockListener.starContainer.animate().scaleX(offsetTargetSize / width).scaleY(offsetTargetSize / width)
                .translationX((touchX - leftMargin) - (1 - offsetTargetSize / width) * width / 2f)
                .translationY((touchY - holderTop) - (1 - offsetTargetSize / height) * height / 2f)
                .setDuration(400).setStartDelay(0)
                .setListener(new DayAnimationEndListener(this))
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
