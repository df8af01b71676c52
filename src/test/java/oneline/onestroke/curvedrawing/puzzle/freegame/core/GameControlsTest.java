/*
 * Opens GameActivity on the first level with the tutorial marked as seen, then drives its
 * controls, advancing the main looper's clock with idle so posted work and animations run. Each
 * test starts from open(), which lets ads load before the screen is built, and ends in
 * closeTheGame. openWithNoHints repeats that pair around setting the saved hint count to zero.
 * Hint counts are checked both on the activity and in HintPrefs, and the touch and solve helpers
 * come from PlayLevelTest.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import ads.core.AdManager;
import ads.core.PlacementAdUnits;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import app.game.ui.dialogs.CompletionDialog;
import app.game.ui.dialogs.DailyBonusDialog;
import app.puzzle.view.EdgeActor;
import app.sound.SoundManager;
import app.util.HintPrefs;



import java.time.Duration;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.dialog.PauseDialog;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist.StageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game screen's controls: hint, skip, undo, reset, the pause dialog and the counting bonus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameControlsTest {
    ActivityController<GameActivity> controller;
    GameActivity game;

    /**
     * Runs every main-looper task due within the given time, which is how tests wait for the work
     * that clicks post and for delays.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void playTheFirstLevelAfterTheTutorial() {
        HintPrefs.putBoolean("SP_KEY_USER_FIRST_TIME_PLAY", false);
        open();
    }

    private void open() {
        PlayLevelTest.letTheAdsLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("FROM", 5);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        // A short idle lets the work the screen posts during setup run before any test reads it.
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
        // The hand overlay must be idle before the click, so that the later check shows the hint
        // started it.
        assertTrue(!game.gameView.board.overlay.playing);
        game.hintBtn.performClick();
        idle(50);
        assertEquals(hints - 1, game.hintCount);
        // The spent hint is also saved, and a default of -1 would expose a missing key.
        assertEquals(hints - 1, HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", -1));
        assertTrue(game.gameView.board.overlay.playing);
        assertNotNull(game.gameView.board.overlay.handImage.getParent());
    }

    @Test
    public void skipOpensTheNextLevel() {
        game.nextBtn.performClick();
        idle(50);
        // Levels count from zero and the stage label from one, so level 1 loads level/lp0/l1 and
        // shows 2.
        assertEquals(1, game.levelData.level);
        assertEquals("level/lp0/l1", game.levelData.path);
        assertEquals("2", game.tvStage.getText().toString());
    }

    /** Touches the board at a vertex, as a finger on the GL view, and lets a frame deliver it. */
    private void touch(int action, String vertexId) {
        PlayLevelTest.touch(game, action, vertexId);
    }

    @Test
    public void undoTakesBackTheLastEdgeAndResetClearsTheBoard() {
        List<Edges> solution = game.gameView.board.puzzle.getEdges();
        // A down on the first edge's start, then moves over the ends of the first two edges, draws
        // two edges before the finger lifts.
        touch(MotionEvent.ACTION_DOWN, solution.get(0).getStart());
        touch(MotionEvent.ACTION_MOVE, solution.get(0).getEnd());
        touch(MotionEvent.ACTION_MOVE, solution.get(1).getEnd());
        touch(MotionEvent.ACTION_UP, solution.get(1).getEnd());
        assertEquals(2, game.gameView.board.moves.size());
        game.undoBtn.performClick();
        idle(50);
        assertEquals(1, game.gameView.board.moves.size());
        // After undo, the active vertex goes back to where the first edge ended.
        assertEquals(solution.get(0).getEnd(), game.gameView.board.activeVertex.vertex.getId());
        game.resetBtn.performClick();
        idle(50);
        assertEquals(0, game.gameView.board.moves.size());
        assertEquals(null, game.gameView.board.activeVertex);
    }

    @Test
    public void aSecondFingerOnTheNextVertexDrawsAnEdgeThatUndoTakesBack() {
        List<Edges> solution = game.gameView.board.puzzle.getEdges();
        touch(MotionEvent.ACTION_DOWN, solution.get(0).getStart());
        // A second down on the first edge's end, with no move between, still draws that edge.
        touch(MotionEvent.ACTION_DOWN, solution.get(0).getEnd());
        assertEquals(1, game.gameView.board.moves.size());
        game.undoBtn.performClick();
        idle(50);
        // Undoing the only edge also drops the active vertex, as reset does.
        assertEquals(0, game.gameView.board.moves.size());
        assertEquals(null, game.gameView.board.activeVertex);
    }

    @Test
    public void aSecondHintWhileTheHandPlaysFillsInTheLastEdges() {
        game.hintBtn.performClick();
        idle(50);
        // what a second tap posts to the board, run here, where a failure is not only logged
        game.gameView.continueHint();
        // Two seconds let the filled-in edges and the completion check run; a finished board shows
        // the CompletionDialog.
        idle(2000);
        assertEquals(game.gameView.board.puzzle.getEdges().size(), game.gameView.board.moves.size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CompletionDialog);
    }

    @Test
    public void anIdleSingleUseEdgeIsDrawnAsALine() {
        EdgeActor edge = game.gameView.board.edgeLayer.edgeActors.get(0);
        edge.edge.setRepeat(1); // a single-use edge, as a level file may also write it
        // A one-element array lets the anonymous renderer count its calls.
        int[] lines = {0};
        edge.renderer = new ShapeRenderer() {
            @Override
            public void rectLine(float x1, float y1, float x2, float y2, float width) {
                lines[0]++;
            }
        };
        // Half a second of frames renders the board through the replaced renderer, and any
        // rectLine call shows the edge was drawn as a line.
        idle(500);
        assertTrue(lines[0] > 0);
    }

    @Test
    public void thePauseSwitchesPersistAndContinueCloses() {
        // the music is on and playing, so its switch turns it off
        HintPrefs.putBoolean("SP_KET_MUSIC_ON", true);
        // The music switch toggles, so music must be on and playing for the click to turn it off.
        SoundManager.INSTANCE.playBgm();
        game.pauseBtn.performClick();
        idle(50);
        PauseDialog pause = game.pauseDialog;
        assertTrue(pause.isShowing());
        // Each setting is read before its click and compared with its inverse afterwards; the
        // shake default depends on amplitude control support.
        boolean music = HintPrefs.getBoolean("SP_KET_MUSIC_ON", false);
        boolean voice = HintPrefs.getBoolean("SP_KEY_VOICE_ON", true);
        boolean shake = HintPrefs.getBoolean("SP_KEY_SHAKE_ON", SoundManager.INSTANCE.supportsAmplitudeControl());
        pause.imgMusic.performClick();
        pause.imgVoice.performClick();
        pause.imgShake.performClick();
        assertEquals(!music, HintPrefs.getBoolean("SP_KET_MUSIC_ON", music));
        assertEquals(!voice, HintPrefs.getBoolean("SP_KEY_VOICE_ON", voice));
        assertEquals(!shake, HintPrefs.getBoolean("SP_KEY_SHAKE_ON", shake));
        // Turning music off also stops the background music that was playing.
        assertFalse(SoundManager.INSTANCE.isBgmPlaying());
        pause.imgContinue.performClick();
        idle(50);
        assertFalse(pause.isShowing());
        // Continue only closes the dialog, and the game stays open.
        assertFalse(game.isFinishing());
    }

    @Test
    public void pauseHomeOpensTheStageList() {
        game.pauseBtn.performClick();
        idle(50);
        game.pauseDialog.imgHome.performClick();
        idle(50);
        assertTrue(game.isFinishing());
        // Home finishes the game and starts StageListActivity.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(StageListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nextLevelOnTheCompletionDialogOpensLevelTwo() {
        // solve plays the whole solution, which shows the CompletionDialog.
        PlayLevelTest.solve(game);
        CompletionDialog pass = (CompletionDialog) ShadowDialog.getLatestDialog();
        assertTrue(pass.isShowing());
        pass.continueButton.performClick();
        idle(50);
        assertFalse(pass.isShowing());
        assertEquals(1, game.levelData.level);
        assertEquals("level/lp0/l1", game.levelData.path);
        assertEquals("2", game.tvStage.getText().toString());
    }

    /** The daily bonus dialog that the day's first puzzle shows. */
    private DailyBonusDialog dailyBonus() {
        // Keeps the last DailyBonusDialog among the shown dialogs; if none was shown, the
        // isShowing check below fails the test.
        DailyBonusDialog bonus = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DailyBonusDialog) {
                bonus = (DailyBonusDialog) dialog;
            }
        }
        assertTrue(bonus.isShowing());
        return bonus;
    }

    @Test
    public void theDailyBonusOkAddsAHint() {
        DailyBonusDialog bonus = dailyBonus();
        int hints = game.hintCount;
        bonus.okButton.performClick();
        // Five seconds let the dialog's delayed work finish before the count is read.
        idle(5000);
        assertFalse(bonus.isShowing());
        assertEquals(hints + 1, game.hintCount);
        assertEquals(game.hintCount, HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", -1));
    }

    @Test
    public void theDailyBonusRewardedAdAddsTwoHints() {
        DailyBonusDialog bonus = dailyBonus();
        assertEquals(View.VISIBLE, bonus.rewardsButton.getVisibility());
        int hints = game.hintCount;
        bonus.rewardsButton.performClick();
        idle(5000);
        assertFalse(bonus.isShowing());
        // The rewarded button grants two hints, against one for OK.
        assertEquals(hints + 2, game.hintCount);
        assertEquals(game.hintCount, HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", -1));
    }

    private void openWithNoHints() {
        // Closes the game opened before the test, so that a fresh screen reads the zero hint
        // count.
        closeTheGame();
        HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", 0);
        open();
    }

    @Test
    public void withNoHintsLeftAndNoAdReadyTheHintSaysSo() {
        openWithNoHints();
        // an ad config without the rewarded placement
        PlacementAdUnits rewarded = AdManager.getInstance().placements.remove("reward_01");
        try {
            game.hintBtn.performClick();
            idle(50);
            assertEquals(game.getString(R.string.no_valid_ads), ShadowToast.getTextOfLatestToast());
            // With no ad available, the count stays at zero and nothing is spent.
            assertEquals(0, game.hintCount);
        } finally {
            AdManager.getInstance().placements.put("reward_01", rewarded);
        }
    }

    @Test
    public void withNoHintsLeftTheHintShowsARewardedAdThatGrantsOne() {
        openWithNoHints();
        // One second gives the rewarded ad time to be ready before the tap.
        idle(1000);
        assertEquals(0, game.hintCount);
        game.hintBtn.performClick();
        idle(1000);
        assertEquals(1, game.hintCount);
        assertEquals(1, HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", -1));
    }

    @Test
    public void afterIdleTimeTheCountingBonusShowsAndATapGrantsTwoHints() {
        idle(1000);
        // After one second the bonus is still hidden, and it shows only after about 30 more
        // seconds without play.
        assertEquals(View.GONE, game.countingBonus.getVisibility());
        idle(30 * 1000);
        assertEquals(View.VISIBLE, game.countingBonus.getVisibility());
        int hints = game.hintCount;
        game.countingBonus.performClick();
        idle(1000);
        assertEquals(View.GONE, game.countingBonus.getVisibility());
        // A tap grants two hints, which are also saved in HintPrefs.
        assertEquals(hints + 2, game.hintCount);
        assertEquals(hints + 2, HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", -1));
    }
}
