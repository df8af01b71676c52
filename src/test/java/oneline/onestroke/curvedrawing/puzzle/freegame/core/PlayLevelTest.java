package oneline.onestroke.curvedrawing.puzzle.freegame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;

import ads.core.AdHelper;

import app.game.ui.dialogs.CompletionDialog;
import app.game.ui.dialogs.UnlockNextLevelDialog;
import app.level.model.LevelRecord;
import app.util.HintPrefs;
import app.progress.ProgressRepository;
import app.progress.dao.StageDaoImpl;

import game.screen2.GameScreen;

import ui.puzzle.hint.HintHandActor;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executor;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A first-time player goes from the splash to the first level and solves it in one stroke. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PlayLevelTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches the board at a vertex, as a finger on the GL view, and lets a frame deliver it. */
    public static void touch(GameActivity game, int action, String vertexId) {
        GameScreen board = game.gameView.board;
        Vertices vertex = board.vertexLayer.vertices.get(vertexId);
        Vector2 point = board.stage.stageToScreenCoordinates(new Vector2(vertex.getX(), vertex.getY()));
        View view = game.gameContainer.getChildAt(0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, Math.round(point.x), Math.round(point.y), 0));
        idle(16);
    }

    /** Draws the level's whole solution in one stroke and lets its dialog come up. */
    public static void solve(GameActivity game) {
        // The pass writes the level's progress on the database's thread, done on a device long
        // before its dialog counts it 1.5 s later; looper time is not real time, so it runs at once.
        ReflectionHelpers.setField(ProgressRepository.INSTANCE.database, "mQueryExecutor", (Executor) Runnable::run);
        List<Edges> solution = game.gameView.board.puzzle.getEdges();
        touch(game, MotionEvent.ACTION_DOWN, solution.get(0).getStart());
        for (Edges edge : solution) {
            touch(game, MotionEvent.ACTION_MOVE, edge.getEnd());
        }
        touch(game, MotionEvent.ACTION_UP, solution.get(solution.size() - 1).getEnd());
        idle(2000);
    }

    /** As on a device, the splash shows while the ad config arrives and the first ads load. */
    static void letTheAdsLoad() {
        if (!AdHelper.isValid("reward_01")) {
            Robolectric.buildActivity(SplashActivity.class).setup();
        }
        for (int i = 0; i < 500 && !AdHelper.isValid("reward_01"); i++) {
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean firstLevelStoredCompleted(int tries) throws InterruptedException {
        // The game stores the level on the database's executor.
        for (int i = 0; i < tries; i++) {
            LevelRecord record = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getStage(0, 0);
            if (record.completed) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void theSolutionCompletesTheFirstLevelAndAShortStrokeDoesNot() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2600);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(50);
        List<Edges> solution = game.gameView.board.puzzle.getEdges();

        // One stroke along the solution that stops before its last edge
        touch(game, MotionEvent.ACTION_DOWN, solution.get(0).getStart());
        for (Edges edge : solution.subList(0, solution.size() - 1)) {
            touch(game, MotionEvent.ACTION_MOVE, edge.getEnd());
        }
        touch(game, MotionEvent.ACTION_UP, solution.get(solution.size() - 2).getEnd());
        idle(2000);
        assertTrue(game.gameView.running);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CompletionDialog);
        assertFalse(firstLevelStoredCompleted(1));

        // The stroke goes on from where it stopped, along the last edge
        touch(game, MotionEvent.ACTION_DOWN, solution.get(solution.size() - 1).getEnd());
        idle(2000);
        assertFalse(game.gameView.running);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && (dialog instanceof CompletionDialog || dialog instanceof UnlockNextLevelDialog));
        assertTrue(firstLevelStoredCompleted(100));
    }

    @Test
    public void theTutorialHandStartsOverEveryEightSeconds() {
        HintPrefs.putBoolean("SP_KEY_USER_FIRST_TIME_PLAY", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("FROM", 5);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(50);
        HintHandActor hand = game.gameView.board.overlay;
        assertNotNull(hand.handImage.getParent());
        idle(7000);
        assertNull(hand.handImage.getParent());
        idle(1000);
        assertNotNull(hand.handImage.getParent());
    }
}
