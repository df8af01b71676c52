package app.game.anim.host;

import d.g.a.a.c_2;
import app.ui.fling.b_2;

/**
 * Every callback ignores its argument, and the constructor does not store the animator.
 */
public class FireworksListener implements c_2.a_2 {

    public FireworksListener(ScaleAnimator animator) {

    }

    @Override
    public void a(c_2 animation) {

    }

    @Override
    public void a(b_2 sprite) {

    }

    @Override
    public void b(c_2 animation) {

    }

    @Override
    public void b(b_2 sprite) {

    }
}
