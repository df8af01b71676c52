/*
 * Maps animation progress linearly at 1.25 times speed, so the output reaches 1 at input 0.8 and
 * holds there.
 */
package app.game.anim;

import android.view.animation.Interpolator;

public class LinearFastInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.8)
            return input * (1 + 0.25f / (0.8f / 0.8f));
        else
            return 1f;

    }
}
