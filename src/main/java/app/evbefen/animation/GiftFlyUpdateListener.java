/*
 * Moves LevelAnimationView's hintGiftImage along a measured curve on each frame of the 0-to-1
 * animator that HintCounterListener starts. The scale changes linearly from 1 to target/start over
 * the same progress.
 */
package app.evbefen.animation;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

public class GiftFlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LevelAnimationView view;
    public final PathMeasure measure;
    // 图标初始宽高
    public final float startWidth, startHeight;
    // 图标目标宽高（飞到 hint 图标时的大小）
    public final float targetWidth, targetHeight;

    public GiftFlyUpdateListener(LevelAnimationView view, PathMeasure measure, float targetWidth, float startWidth, float targetHeight, float startHeight) {
        this.view = view;
        this.measure = measure;
        this.targetWidth = targetWidth;
        this.startWidth = startWidth;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        float currentLength = measure.getLength() * animatedValue;
        float[] pos = new float[2];
        measure.getPosTan(currentLength, pos, null);
        // For a start width of 100 and a target width of 20, progress 0.25 gives 0.2 × 0.25 − 0.25
        // + 1 = 0.8.
        float currentWidthFactor = targetWidth / startWidth * animatedValue - animatedValue + 1;
        float currentHeightFactor = targetHeight / startHeight * animatedValue - animatedValue + 1;
        view.hintGiftImage.setScaleX(currentWidthFactor);
        view.hintGiftImage.setScaleY(currentHeightFactor);
        // With a centre pivot, the scaled image's visible edges move inward by half the size lost.
        // Subtracting that half (here (100 − 80) / 2 = 10) puts the visible top-left on the path
        // point.
        view.hintGiftImage.setX(pos[0] - (startWidth - currentWidthFactor * startWidth) / 2);
        view.hintGiftImage.setY(pos[1] - (startHeight - currentHeightFactor * startHeight) / 2);
    }
}
