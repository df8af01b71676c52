/*
 * Moves DialyBonusAnimationView's hintAnimImage along a measured path on each animator frame. The
 * animated value, from 0 to 1, picks both the distance along the PathMeasure and the scale, so the
 * image reaches the path's end at the target size.
 */
package app.evbefen.animation;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.DialyBonusAnimationView;

/**
 * 每日奖励飞行动画更新时的位置监听器。
 * <p>
 * 根据动画的进度实时设置 ImageView 的位置和缩放比例，确保飞行过程平滑并完成落点微调。
 */
public class BonusFlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DialyBonusAnimationView view;
    public final PathMeasure measure;
    // 图标初始宽高
    public final float startWidth, startHeight;
    // 图标目标宽高（飞到 hint 图标时的大小）
    public final float targetWidth, targetHeight;

    public BonusFlyUpdateListener(DialyBonusAnimationView view, PathMeasure measure, float targetWidth, float startWidth, float targetHeight, float startHeight) {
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
        // The factor is 1 + v × (target/start − 1), which is 1 at v = 0 and target/start at v = 1.
        // For example, start 100, target 40 and v = 0.5 give 0.7.
        float currentWidthFactor = targetWidth / startWidth * animatedValue - animatedValue + 1;
        float currentHeightFactor = targetHeight / startHeight * animatedValue - animatedValue + 1;
        view.hintAnimImage.setScaleX(currentWidthFactor);
        view.hintAnimImage.setScaleY(currentHeightFactor);
        // Scaling about the centre pivot pulls the visible left edge in by half the lost width.
        // Subtracting that keeps the edge on the path point: 100 × 0.7 loses 30, so x becomes pos
        // − 15.
        view.hintAnimImage.setX(pos[0] - (startWidth - currentWidthFactor * startWidth) / 2);
        view.hintAnimImage.setY(pos[1] - (startHeight - currentHeightFactor * startHeight) / 2);
    }
}
