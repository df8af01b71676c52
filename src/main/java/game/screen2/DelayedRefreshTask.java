package game.screen2;

import com.badlogic.gdx.utils.Timer;

/**
 * Scheduled by GameScreen 1.5 s after a puzzle is completed; forwards to onPassed.
 */
public class DelayedRefreshTask extends Timer.Task {
    public final GameScreen screen;

    public DelayedRefreshTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.game.callback.onPassed();
    }
}
