/*
 * Holds the context and the container frame for a confetti effect, with public slots for a manager
 * and an interpolator that the constructor leaves null, plus a static easing curve.
 */
package app.game.anim.host;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.github.jinatonic.confetti.ConfettiManager;

public class ScaleAnimator implements AnimTarget{
    public ConfettiManager manager;
    public Interpolator interpolator;
    public FrameLayout container;
    public Context context;

    public ScaleAnimator(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }


    /**
     * Returns 0.8 below progress 0.6, then jumps to 1.0 and falls linearly: 0.8 gives 0.5 and 1.0
     * gives 0.
     */
    public static float interpolate(float progress) {
        if (progress >= 0.6f) {
            return 2.5f - progress * 2.5f;
        } else
            return 0.8f;
    }
}
