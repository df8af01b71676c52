/*
 * Starts the gift-box stage of LevelAnimationView when the preceding animation ends. It loads and
 * plays the background and box-move animations from their asset folders, hides giftImage as the
 * move begins, and makes the moving box clickable. A click while interactive is true clears the
 * flag and plays the open animation with a HintCounterListener attached, which carries the
 * sequence on to the hint fly-in.
 */
package app.evbefen.animation;

import android.animation.Animator;
import android.view.View;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

public class GiftBoxStartListener implements Animator.AnimatorListener {

    public final LevelAnimationView view;

    public GiftBoxStartListener(LevelAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // background animation
        view.giftboxBackground.setImageAssetsFolder("animi/giftboxbg/images/");
        view.giftboxBackground.setAnimation("animi/giftboxbg/data.json");
        view.giftboxBackground.playAnimation();

        // gift box move animation
        view.giftboxAnimation.setImageAssetsFolder("animi/giftboxmove/images/");
        view.giftboxAnimation.setAnimation("animi/giftboxmove/data.json");

        // giftImage is hidden only when the move animation actually starts, not when it is
        // requested.
        view.giftboxAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.giftImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        view.giftboxAnimation.playAnimation();

        // The click listener is attached only after the move animation has started playing, so the
        // box cannot be opened before this end callback runs.
        view.giftboxAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first means the open animation starts once, and any later
                // clicks find the flag false and do nothing.
                if (view.interactive) {
                    view.interactive = false;
                    // gift open animation
                    view.giftboxOpenAnimation.setImageAssetsFolder("animi/giftboxopen/images/");
                    view.giftboxOpenAnimation.setAnimation("animi/giftboxopen/data.json");

                    view.giftboxOpenAnimation.addAnimatorListener(new HintCounterListener(view));
                    view.giftboxOpenAnimation.playAnimation();
                }
            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
