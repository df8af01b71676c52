/*
 * Drives the open-box stage of LevelAnimationView. When the open animation starts, it fades out
 * the box-move animation, shows the stored hint count or the ad hint, and fades in fakeBottomView.
 * When it ends, it swaps the open animation for hintGiftImage, fades the cover and background out,
 * and flies hintGiftImage along a curve to hintButton. The fades and the flight each last 880 ms,
 * and GiftFlyUpdateListener and GiftFlyEndListener handle each frame and the finish.
 */
package app.evbefen.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.HintPrefs;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

public class HintCounterListener implements Animator.AnimatorListener {
    public final LevelAnimationView view;

    public HintCounterListener(LevelAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.giftboxAnimation.cancelAnimation();
        view.giftboxAnimation.animate().alpha(0).setDuration(50).start();

        // A value of 5 is used when no count has been stored yet.
        int hintCount = HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", 5);
        // show the hint count, or the ad hint when none are left.
        if (hintCount <= 0) {
            view.hintSubOneBefore.setVisibility(View.GONE);
            view.adHintBefore.setVisibility(View.VISIBLE);
            view.adHintText.setVisibility(View.VISIBLE);
        } else {
            view.hintSubOneBefore.setText(String.valueOf(hintCount));
            view.hintSubOneBefore.setVisibility(View.VISIBLE);
            view.adHintBefore.setVisibility(View.GONE);
            view.adHintText.setVisibility(View.GONE);
        }

        // Alpha is reset to 0 before the view is shown, so the 150 ms fade always starts from
        // transparent rather than from a leftover alpha.
        view.fakeBottomView.setAlpha(0);
        view.fakeBottomView.setVisibility(View.VISIBLE);
        view.fakeBottomView.animate().alpha(1).setDuration(150).start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.giftboxOpenAnimation.cancelAnimation();
        view.giftboxOpenAnimation.setVisibility(View.GONE);
        view.hintGiftImage.setVisibility(View.VISIBLE);
        view.giftboxCoverView.animate().alpha(0)
                .setDuration(880).withEndAction(new HideLevelAnimRunnable(view)).start();
        view.giftboxBackground.animate().alpha(0)
                .setDuration(880).withEndAction(new CancelGiftRunnable(view)).start();

        // fly animation.
        final float targetWidth = view.getContext().getResources().getDimension(R.dimen.dp_41) / 2;
        final float targetHeight = targetWidth;
        int[] target = new int[2];
        view.hintButton.getLocationInWindow(target);

        float endX = target[0] + targetWidth / 2;
        float endY = target[1] + targetHeight / 2;

        final float startWidth = view.hintGiftImage.getWidth();
        final float startHeight = view.hintGiftImage.getHeight();
        float startX = view.hintGiftImage.getX();
        float startY = view.hintGiftImage.getY();

        Path path = new Path();
        path.moveTo(startX, startY);
        //Bezier curve，x1,y1是控制点的坐标，x2,y2是终点坐标
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        // Passing false for forceClosed measures only the open curve, so progress 1 lands on
        // (endX, endY) rather than back at the start.
        PathMeasure measure = new PathMeasure(path, false);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(880);
        // A linear interpolator makes both the distance along the path and the scale change
        // proportional to elapsed time.
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new GiftFlyUpdateListener(view, measure, targetWidth, startWidth, targetHeight, startHeight));
        valueAnimator.addListener(new GiftFlyEndListener(view));
        valueAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
