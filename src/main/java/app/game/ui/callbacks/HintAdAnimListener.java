/*
 * Animator listener that acts only when an animation ends: it slides the ad-hint label in once the
 * player has no hints left, and hides the label otherwise.
 */
package app.game.ui.callbacks;

import android.animation.Animator;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;

public class HintAdAnimListener implements Animator.AnimatorListener {
    public final GameActivity activity;

    public HintAdAnimListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Nothing to show or hide if the activity has no ad-hint label.
        if (activity.tvAdHint == null) {
            return;
        }
        // Zero or negative counts both count as having no hints.
        if (activity.hintCount <= 0) {
            activity.tvAdHint.setVisibility(View.VISIBLE);
            // Starts 28 dp to the left, converted to pixels by density, and slides to its laid-out
            // position over one second; at density 3 the start offset is -84 px.
            TranslateAnimation animation1 = new TranslateAnimation(-28.0f * AppUtils.getDensity(activity.getApplicationContext()), 0, 0, 0);
            animation1.setDuration(1000);
            activity.tvAdHint.startAnimation(animation1);
        } else {
            activity.tvAdHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
