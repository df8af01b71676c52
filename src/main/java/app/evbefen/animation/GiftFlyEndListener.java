/*
 * Ends the gift flight. When the animator finishes, it hides hintGiftImage, fakeBottomView and
 * giftboxContainer, then notifies the view's listener, if one is set. Cancel, start and repeat do
 * nothing, so the views are hidden and the listener is notified only when the animator ends.
 */
package app.evbefen.animation;

import android.animation.Animator;
import android.view.View;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

public class GiftFlyEndListener implements Animator.AnimatorListener {
    public final LevelAnimationView view;

    public GiftFlyEndListener(LevelAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The views are hidden even without a listener. onAnimationFinished is called only after
        // they are gone.
        view.hintGiftImage.setVisibility(View.GONE);
        view.fakeBottomView.setVisibility(View.GONE);
        view.giftboxContainer.setVisibility(View.GONE);

        if (view.listener != null) {
            view.listener.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
