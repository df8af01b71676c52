/*
 * Third step of the month-trophy overlay: after the enlarged pause, it shrinks the trophy
 * container to dp_160 wide. Over 900 ms it moves the container so that it is centred horizontally
 * with its top edge dp_46 below the top of its parent. MonthAnimationEndListener handles the end
 * of the move.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.animation.Animator;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class MonthTrophyMoveListener implements Animator.AnimatorListener {

    public final MonthTrophyScaleListener scaleListener;

    public MonthTrophyMoveListener(MonthTrophyScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        // Shrink the trophy and move it to its place near the top of the screen
        float offsetTargetW = scaleListener.unlockListener.activity.getResources().getDimension(R.dimen.dp_160);
        float leftMarginEnd = (AppUtils.getScreenWidth(scaleListener.unlockListener.activity.context) - scaleListener.unlockListener.activity.getResources().getDimension(R.dimen.dp_160)) / 2f;
        float trophyTopReqEdge = scaleListener.unlockListener.activity.getResources().getDimensionPixelSize(R.dimen.dp_46);

        float width = scaleListener.unlockListener.trophyContainer.getWidth();
        float height = scaleListener.unlockListener.trophyContainer.getHeight();
        float leftMargin = (AppUtils.getScreenWidth(scaleListener.unlockListener.activity.context) - width) / 2f;
        float holderTop = scaleListener.unlockListener.trophyContainer.getY();
        // With s = dp_160 / width on both axes, scaling around the centre shifts each edge by (1 -
        // s) * size / 2, which the translation subtracts. Example: screen 1080, width 400, dp_160
        // at 480 px gives s 1.2, leftMargin 340, leftMarginEnd 300, translationX -40 + 40 = 0, and
        // a scaled left edge at 340 - 40 = 300. setStartDelay(0) drops the 4400 ms delay left on
        // the view's animator.
        scaleListener.unlockListener.trophyContainer.animate().scaleX(offsetTargetW / width).scaleY(offsetTargetW / width)
                .translationX((leftMarginEnd - leftMargin) - (1 - offsetTargetW / width) * width / 2f)
                .translationY((trophyTopReqEdge - holderTop) - (1 - offsetTargetW / width) * height / 2f)
                .setDuration(900).setStartDelay(0)
                .setListener(new MonthAnimationEndListener(this))
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
