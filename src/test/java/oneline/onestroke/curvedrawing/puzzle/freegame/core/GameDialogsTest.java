/*
 * Drives the game screen through Robolectric to check what follows a solved level: the completion
 * dialog, the unlock-next-pack dialog, interstitials, challenge days, the progress gift and the
 * line guides. Each test opens GameActivity with the same intent extras the app's screens send,
 * advances the main looper by simulated time, and solves the board with PlayLevelTest.solve. It
 * then takes the newest dialog from ShadowDialog, clicks its buttons and checks the activity's
 * fields, the next started activity or stored HintPrefs flags. Progress is seeded through the
 * stage DAO before a level opens. Singletons such as HintPrefs, the ad managers and
 * SelectedDateHolder outlive a test, so tests that depend on them reset them first.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.View;

import ads.core.AdUnit;
import ads.core.PlacementAdUnits;

import app.game.ui.dialogs.CompletionDialog;
import app.game.ui.dialogs.GameGuideDialog;
import app.game.ui.dialogs.UnlockNextLevelDialog;
import app.level.model.LevelRecord;
import app.onestroke.puzzle.game.engine.session.AdManager;
import app.progress.ProgressRepository;
import app.progress.dao.StageDaoImpl;
import app.trophy.pager.SelectedDateHolder;
import app.util.AppHelper;
import app.util.HintPrefs;

import com.airbnb.lottie.LottieTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.MainActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist.StageListActivity;

import org.threeten.bp.LocalDate;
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

/** The dialogs after a level solved by touches: completion and unlock-next-stage, each from its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameDialogsTest {
    /**
     * Set by open or openChallengeDay and destroyed in closeTheGame after each test, so every test
     * has to open a game before it ends.
     */
    ActivityController<GameActivity> controller;
    GameActivity game;

    /**
     * Moves the main looper's clock forward and runs every task due in that span, so posted delays
     * such as the dialog after a pass happen without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void noTutorial() {
        // With the first-play flag off, opening a level goes straight to the board with no
        // tutorial hand in the way of the touches.
        HintPrefs.putBoolean("SP_KEY_USER_FIRST_TIME_PLAY", false);
        // Animations load at once, not on a thread that looper time can outrun.
        LottieTask.EXECUTOR = Runnable::run;
    }

    /** Opens level {@code level} of pack {@code pack} as the stage grid does. */
    private void open(int pack, int level) {
        // OPEN_STAGE is the 0-based level index, and the board shows it plus one: level 15 is
        // labelled "16" in unlockContinueOpensTheNextLevel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("FROM", 2).putExtra("OPEN_LEVEL", pack).putExtra("OPEN_STAGE", level);
        // setup() takes the activity through create, start and resume, and the short idle lets the
        // board's posted setup run before any touch.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        idle(50);
    }

    /** Opens a day (0-based) of the first challenge month, as the calendar's play button does. */
    private void openChallengeDay(int day, boolean interstitialDue) {
        // OPEN_STAGE is the day index, so day 0 is the month's 1st, and IS_SHOW_INTER_AD asks for
        // an interstitial when the day opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("FROM", 3).putExtra("OPEN_LEVEL", 0).putExtra("OPEN_STAGE", day)
                .putExtra("OPEN_YEAR", AppHelper.getChallengeStartYear()).putExtra("IS_SHOW_INTER_AD", interstitialDue);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        idle(50);
    }

    @After
    public void closeTheGame() {
        // Runs after every test. eachGuideShowsOnceForItsKindOfLine also calls it between its own
        // opens, and the last game it opens is closed here.
        controller.pause().stop().destroy();
    }

    private void solve() {
        PlayLevelTest.solve(game);
    }

    /** Stores the first {@code count} levels of pack 0 as completed, through the app's DAO. */
    private static void complete(int count) {
        // The cast gives access to getStage and update. Each record for pack 0, level i is read,
        // flagged completed and written back.
        StageDaoImpl dao = (StageDaoImpl) ProgressRepository.INSTANCE.getStageDao();
        for (int i = 0; i < count; i++) {
            LevelRecord record = dao.getStage(0, i);
            record.completed = true;
            dao.update(record);
        }
    }

    /**
     * complete(14) marks levels 0 to 13, and solving index 14 makes 15 completed in pack 0, the
     * count the level list's locked notice asks for. The dialog that comes up is therefore the
     * unlock dialog, not the completion one, and it carries 2, the number that notice gives pack
     * 1.
     */
    private UnlockNextLevelDialog solveTheFifteenth() {
        complete(14);
        open(0, 14);
        solve();
        UnlockNextLevelDialog unlock = (UnlockNextLevelDialog) ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        assertEquals(2, unlock.level);
        return unlock;
    }

    /**
     * Continue keeps the same activity and loads the next level in place: index 14 becomes 15,
     * shown as "16".
     */
    @Test
    public void unlockContinueOpensTheNextLevel() {
        UnlockNextLevelDialog unlock = solveTheFifteenth();
        unlock.continueButton.performClick();
        idle(50);
        assertEquals(15, game.levelData.level);
        assertEquals("16", game.tvStage.getText().toString());
    }

    /**
     * Select-level leaves the game: the activity finishes and the level list is the next screen
     * started.
     */
    @Test
    public void unlockSelectLevelOpensTheLevelList() {
        UnlockNextLevelDialog unlock = solveTheFifteenth();
        unlock.selectLevelButton.performClick();
        idle(50);
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LevelListActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Level index 4 of pack 1 is solved twice. The first continue shows no ad. The second is the
     * even pass, so the ads flag is set while the next level, index 6, has already loaded behind
     * it and the loading overlay is hidden.
     */
    @Test
    public void everySecondPassInALaterPackShowsAnInterstitialBeforeTheNextLevel() {
        PlayLevelTest.letTheAdsLoad();
        // passCount lives on a singleton and survives earlier tests, so it is zeroed to make the
        // second pass here the one that counts.
        AdManager.getInstance().passCount = 0;
        open(1, 4);
        solve();
        ((CompletionDialog) ShadowDialog.getLatestDialog()).continueButton.performClick();
        idle(50);
        assertFalse(HintPrefs.getBoolean("SP_KEY_IS_SHOWING_ADS", false));
        solve();
        ((CompletionDialog) ShadowDialog.getLatestDialog()).continueButton.performClick();
        idle(50);
        assertTrue(HintPrefs.getBoolean("SP_KEY_IS_SHOWING_ADS", false));
        assertEquals(View.GONE, game.flAdAnimation.getVisibility());
        assertEquals(6, game.levelData.level);
        idle(1000);
        // The default here is true, so the assertion passes only if the flag was actually stored
        // as false after the ad ended.
        assertFalse(HintPrefs.getBoolean("SP_KEY_IS_SHOWING_ADS", true));
    }

    /**
     * The completion dialog's home button finishes the game and opens the stage grid.
     */
    @Test
    public void completionBackOpensTheStageList() {
        open(0, 0);
        solve();
        CompletionDialog pass = (CompletionDialog) ShadowDialog.getLatestDialog();
        assertTrue(pass.isShowing());
        pass.homeButton.performClick();
        idle(50);
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(StageListActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Day index 0 is the month's 1st. Once it is solved, continue finishes the game and sends home
     * a SELECTED_DATE of the 2nd, the nearest day not yet played.
     */
    @Test
    public void aSolvedChallengeDayContinuesToTheNearestUnplayedDay() {
        int year = AppHelper.getChallengeStartYear();
        int month = AppHelper.getChallengeStartMonth();
        // no day tapped in the calendar (a day tapped by an earlier test would animate first)
        SelectedDateHolder.instance = null;
        openChallengeDay(0, false);
        solve();
        CompletionDialog pass = (CompletionDialog) ShadowDialog.getLatestDialog();
        assertTrue(pass.isShowing());
        pass.continueButton.performClick();
        idle(50);
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LocalDate.of(year, month, 2), next.getSerializableExtra("SELECTED_DATE"));
    }

    /**
     * An interstitial due when the day opens sets the ads flag at once and hides the overlay. A
     * second later the flag is false, and the day then plays to a completion dialog as usual.
     */
    @Test
    public void aChallengeDayOpenedWithAnInterstitialDueShowsItAndThenPlays() {
        PlayLevelTest.letTheAdsLoad();
        openChallengeDay(0, true);
        assertTrue(HintPrefs.getBoolean("SP_KEY_IS_SHOWING_ADS", false));
        assertEquals(View.GONE, game.flAdAnimation.getVisibility());
        idle(1000);
        assertFalse(HintPrefs.getBoolean("SP_KEY_IS_SHOWING_ADS", true));
        solve();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CompletionDialog);
    }

    @Test
    public void withNoInterstitialToShowTheLoadingOverlayGoes() {
        PlayLevelTest.letTheAdsLoad();
        // This AdManager is the ads library's, not the game session's. Its interstitial placement
        // gets an empty unit list, and the finally block puts the list back so later tests still
        // have their units.
        PlacementAdUnits inter = ads.core.AdManager.getInstance().placements.get("inter_01");
        List<AdUnit> units = inter.adUnits;
        inter.adUnits = new ArrayList<>(); // no interstitial ready when the day opens
        try {
            openChallengeDay(0, true);
            assertEquals(View.GONE, game.flAdAnimation.getVisibility());
        } finally {
            inter.adUnits = units;
        }
    }

    @Test
    public void theThirtiethDayOfAThirtyOneDayMonthGoesOnToTheLast() {
        // Day index 29 is the 30th. Advancing the board moves to index 30, the month's 31st day,
        // and the level path follows that index.
        openChallengeDay(29, false); // August 2019, the challenges' first month
        game.gameView.advanceLevel(); // as the board goes on to the next level
        idle(50);
        assertEquals(30, game.levelData.level);
        assertEquals("challenges/lp1000/lvl30", game.levelData.path);
    }

    @Test
    public void theSlideOfTheCompletionDialogMoves() {
        open(0, 0);
        solve();
        CompletionDialog pass = (CompletionDialog) ShadowDialog.getLatestDialog();
        idle(500);
        assertTrue(pass.slideImage.getTranslationX() > 0);
    }

    @Test
    public void theFourthPassFillsTheProgressBarAndItsGiftGrantsTwoHints() {
        HintPrefs.putInt("LEVEL_PROGRESS_COUNT", 3);
        open(0, 0);
        int hints = game.hintCount;
        solve();
        LevelAnimationView progress = ((CompletionDialog) ShadowDialog.getLatestDialog()).levelAnimView;
        idle(2000);
        assertEquals(View.VISIBLE, progress.giftboxContainer.getVisibility());
        progress.giftboxAnimation.performClick();
        idle(5000);
        assertEquals(hints + 2, game.hintCount);
        assertEquals(hints + 2, HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", -1));
    }

    @Test
    public void eachGuideShowsOnceForItsKindOfLine() {
        HintPrefs.putBoolean("SP_KEY_FIRSTTIME_DIRECTION_LINE", true);
        HintPrefs.putBoolean("SP_KEY_FIRSTTIME_MUTIPLE_LINE", true);
        open(0, 2); // a one-way line
        GameGuideDialog direction = game.guideDialog;
        assertTrue(direction.isShowing());
        assertEquals(2, direction.guideType);
        direction.okButton.performClick();
        assertFalse(direction.isShowing());
        closeTheGame();
        open(0, 4); // a line drawn twice
        GameGuideDialog multiple = game.guideDialog;
        assertEquals(1, multiple.guideType);
        assertTrue(multiple.isShowing());
        closeTheGame();
        open(0, 9); // one-way again: no guide now
        assertNull(game.guideDialog);

        // a puzzle with both kinds shows the direction guide, whose OK goes on to the other
        GameGuideDialog both = new GameGuideDialog(game, 2, game.playMode, 0);
        // The qualified new ties the callback to this activity, so its OK handler replaces
        // game.guideDialog with the next guide.
        both.listener = game.new GuideCallback();
        both.show();
        both.okButton.performClick();
        assertEquals(1, game.guideDialog.guideType);
        assertTrue(game.guideDialog.isShowing());
    }
}
