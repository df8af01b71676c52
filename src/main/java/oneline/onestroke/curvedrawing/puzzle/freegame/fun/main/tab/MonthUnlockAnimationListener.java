/*
 * First listener on the month-trophy Lottie animation, and holder of the overlay views for the
 * listeners after it. When the Lottie animation starts, it shows the trophy container, fades out
 * the empty trophy image and grows the container to 1.6x over 600 ms. MonthTrophyScaleListener
 * takes over from there. When the Lottie animation ends, it stops and hides the Lottie view.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

public class MonthUnlockAnimationListener implements Animator.AnimatorListener {

    public final MainActivity activity;
    public final RelativeLayout trophyContainer;
    public final ImageView trophyEmptyImg;
    public final View bg;
    public final ViewGroup animationRoot;
    public final View inflate;
    /**
     * Kept so onAnimationEnd can stop and hide the Lottie view; unlike the day overlay, the
     * activity has no field for it.
     */
    public final LottieAnimationView monthAnimationView;

    public MonthUnlockAnimationListener (MainActivity activity, RelativeLayout trophyContainer, ImageView trophyEmptyImg, View bg, ViewGroup animationRoot, View inflate, LottieAnimationView monthAnimationView) {
        this.activity = activity;
        this.trophyContainer = trophyContainer;
        this.trophyEmptyImg = trophyEmptyImg;
        this.bg = bg;
        this.animationRoot = animationRoot;
        this.inflate = inflate;
        this.monthAnimationView = monthAnimationView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        trophyContainer.setVisibility(View.VISIBLE);
        // This fade has no listener, so only the container's growth leads to the next step.
        trophyEmptyImg.animate().alpha(0).setDuration(600).start();
        trophyContainer.animate().scaleX(1.6f).scaleY(1.6f).setDuration(600).setListener(new MonthTrophyScaleListener(this)).start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        monthAnimationView.cancelAnimation();
        monthAnimationView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
