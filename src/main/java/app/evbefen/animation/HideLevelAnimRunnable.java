/*
 * Used as the end action of the cover fade: it hides giftboxCoverView once its alpha reaches 0.
 */
package app.evbefen.animation;

import android.view.View;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

public class HideLevelAnimRunnable implements Runnable {
    public final LevelAnimationView view;

    public HideLevelAnimRunnable(LevelAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.giftboxCoverView.setVisibility(View.GONE);
    }
}
