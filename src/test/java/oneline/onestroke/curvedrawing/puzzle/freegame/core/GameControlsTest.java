package oneline.onestroke.curvedrawing.puzzle.freegame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

/** The game screen's board controls: hint and skip, each from its button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameControlsTest {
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

    /**
     * Robolectric leaves an activity alive after its test but frees the canvases behind it, so
     * a later layout pass of this window (the hint frame capture) would draw on a freed canvas.
     */
    @After
    public void closeTheGame() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aHintIsSpentAndTheHandShowsTheNextEdges() {
        int hints = game.hintCount;
        assertTrue(!game.gameView.board.overlay.playing);
        game.hintBtn.performClick();
        idle(50);
        assertEquals(hints - 1, game.hintCount);
        assertEquals(hints - 1, HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", -1));
        assertTrue(game.gameView.board.overlay.playing);
        assertNotNull(game.gameView.board.overlay.handImage.getParent());
    }

    @Test
    public void skipOpensTheNextLevel() {
        game.nextBtn.performClick();
        idle(50);
        assertEquals(1, game.levelData.level);
        assertEquals("level/lp0/l1", game.levelData.path);
        assertEquals("2", game.tvStage.getText().toString());
    }
}
