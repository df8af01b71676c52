/*
 * Used as the end action of the background fade: it stops giftboxBackground's animation and then
 * hides the view.
 */
package app.evbefen.animation;

import android.view.View;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

public class CancelGiftRunnable implements Runnable {
    public final LevelAnimationView view;

    public CancelGiftRunnable(LevelAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.giftboxBackground.cancelAnimation();
        view.giftboxBackground.setVisibility(View.GONE);
    }
}
