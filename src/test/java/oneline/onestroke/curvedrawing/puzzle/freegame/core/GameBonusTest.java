package oneline.onestroke.curvedrawing.puzzle.freegame.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.sound.SoundManager;
import app.util.HintPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The game screen's bonuses: the counting bonus offered after idle time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameBonusTest {
    ActivityController<GameActivity> controller;
    GameActivity game;

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void playTheFirstLevelAfterTheTutorial() {
        HintPrefs.putBoolean("SP_KEY_USER_FIRST_TIME_PLAY", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("FROM", 5);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        idle(50);
    }

    /** Robolectric frees the canvases behind a finished test's activity: close the game first. */
    @After
    public void closeTheGame() {
        controller.pause().stop().destroy();
    }

    @Test
    public void afterIdleTimeTheCountingBonusShowsAndATapTakesItAway() {
        // Robolectric's MediaPlayer.create gives null for the raw music, where a device gives the
        // player that the rewarded ad's callbacks pause and resume.
        SoundManager.INSTANCE.mp = new android.media.MediaPlayer();
        try {
            idle(1000);
            assertEquals(View.GONE, game.countingBonus.getVisibility());
            idle(30 * 1000);
            assertEquals(View.VISIBLE, game.countingBonus.getVisibility());
            game.countingBonus.performClick();
            idle(50);
            assertEquals(View.GONE, game.countingBonus.getVisibility());
        } finally {
            SoundManager.INSTANCE.mp = null;
        }
    }
}
