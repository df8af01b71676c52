/*
 * A two-part linear curve: the output climbs slowly to 0.5 over the first 80% of the input, then
 * rises 2.5 times faster to reach 1 at input 1.
 */
package app.game.anim;

import android.view.animation.Interpolator;

public class SlowStartInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.8)
            return input * 0.625f;
        else
            return (input - 0.8f) * (2.5f) + 0.5f;

    }
}
