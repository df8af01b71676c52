/*
 * First listener on the day-unlock Lottie animation, and holder of the activity and overlay views
 * for the star animations that follow it. When the Lottie animation starts, it schedules the
 * backdrop fade and the star's growth one second later, and DayStarScaleListener takes over from
 * there. When the Lottie animation ends, it hides the Lottie view.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DayUnlockAnimationListener implements Animator.AnimatorListener {

    public final MainActivity activity;
    public final View bg;
    public final RelativeLayout starContainer;
    public final ViewGroup animationRoot;
    /**
     * Root of the inflated overlay; DayAnimationEndListener removes it from animationRoot at the
     * end of the chain.
     */
    public final View inflate;

    public DayUnlockAnimationListener (MainActivity activity, View bg, RelativeLayout starContainer, ViewGroup animationRoot, View inflate) {
        this.activity = activity;
        this.bg = bg;
        this.starContainer = starContainer;
        this.animationRoot = animationRoot;
        this.inflate = inflate;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        bg.animate().alpha(0).setDuration(120).setStartDelay(1000).start();
        starContainer.animate().scaleX(1.3f).scaleY(1.3f).setDuration(440).setStartDelay(1000).setListener(new DayStarScaleListener(this)).start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // dayAnimationView is set on the activity in showDayUnlockAnimation; this check skips
        // hiding while it is still null.
        if (activity.dayAnimationView != null) {
            activity.dayAnimationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
