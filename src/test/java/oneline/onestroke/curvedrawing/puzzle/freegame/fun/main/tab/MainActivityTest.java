/*
 * Checks home, its tabs, the challenge calendar and the trophy room. Home is built from an intent
 * and idled, then buttons, swipes and calendar cells are clicked while the next started activity
 * and its extras are checked. The challenge test marks a day as played through the daily-challenge
 * DAO, solves another day's level on a real board, and follows the returned intent back home to
 * see both days starred. Dates are derived from today so the calendar assertions hold in any
 * month.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.core.AppUtils;

import app.game.ui.dialogs.CompletionDialog;
import app.level.model.CellState;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;
import app.trophy.util.TrophyUtils;
import app.util.HintPrefs;

import game.calendar.CalendarState;
import game.state.LevelConfig;

import java.time.Duration;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.PlayLevelTest;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.ChallengeFragment;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.obvinex.ObviNexActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

/** Home with its tabs, the challenge calendar and the trophy room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds home from the given intent and idles 100 ms so its pager and fragments have attached
     * before any assertion.
     */
    private static MainActivity home(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        return main;
    }

    /**
     * Returns the class name of the next activity started from the given one. It throws if nothing
     * was started.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The day cell of the shown month page: its number, or the star when the day is played. */
    private static View cell(ViewGroup calendar, int day) {
        // The calendar keeps pages beside the one shown, and the shown month is the page whose
        // left edge is at 0.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View page = calendar.getChildAt(i);
            if (page.getLeft() == 0) {
                return find((ViewGroup) page, String.valueOf(day));
            }
        }
        return null;
    }

    /**
     * Searches depth first for the view that directly holds a dayTv with the given text, for
     * example "2" for the 2nd. It descends only into children that contain some dayTv.
     */
    private static View find(ViewGroup group, String day) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView dayTv = child.findViewById(R.id.dayTv);
            // Requiring dayTv's parent to be this child returns the day cell itself and not a
            // larger container around it.
            if (dayTv != null && dayTv.getParent() == child && dayTv.getText().toString().equals(day)) {
                return child;
            }
            if (dayTv != null && child instanceof ViewGroup) {
                View found = find((ViewGroup) child, day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A played day hides its number and shows the star, so both conditions must hold.
     */
    private static boolean starred(View cell) {
        return cell.findViewById(R.id.iv_star).getVisibility() == View.VISIBLE
                && cell.findViewById(R.id.dayTv).getVisibility() == View.GONE;
    }

    /**
     * Inserts a played state for that year, month and day, the same record the calendar reads to
     * star a day.
     */
    private static void play(LocalDate date) {
        ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao())
                .insert(new CellState(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), true));
    }

    @Test
    public void theSplashLeadsAReturningPlayerHomeAndItsButtonsOpenTheirScreens() {
        // A returning player: with the first-play flag off, the splash leads to home instead of a
        // first level.
        HintPrefs.putBoolean("SP_KEY_USER_FIRST_TIME_PLAY", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2600);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = home(intent);
        assertEquals(0, main.mViewPager.getCurrentItem());
        // Continue starts the game with FROM 1 and finishes home, so the next check builds home
        // again from the same intent.
        main.homeFragment.continueBtn.performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("FROM", -1));
        assertTrue(main.isFinishing());

        main = home(intent);
        idle(1000);
        main.homeFragment.selectStageBtn.performClick();
        assertEquals(LevelListActivity.class.getName(), started(main));
    }

    @Test
    public void withScrollingOnASwipeLeftTurnsHomeToTheChallengePage() {
        // The pager is made scrollable first, since the test is about swipes in that state.
        MainActivity main = home(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mViewPager.setScrollable(true);
        float y = main.mViewPager.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x steps from 0.9 to 0.1 of the width in fifths: down at 0.9, moves at 0.7, 0.5 and
            // 0.3, up at 0.1, with events 20 ms apart. That is a left swipe fast enough to turn to
            // page 1.
            float x = main.mViewPager.getWidth() * (0.9f - 0.2f * step);
            main.mViewPager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, action, x, y, 0));
        }
        assertEquals(1, main.mViewPager.getCurrentItem());
    }

    @Test
    public void theChallengeTabShowsPlayedDaysAndPlaysThePickedDayWhichIsStarredOnReturn() throws Exception {
        // Last month is wholly past, whatever today is: its 2nd is played, its 1st is picked
        LocalDate today = LocalDate.now();
        // The first of last month, and its 2nd marked as played, lie wholly in the past on any
        // date the test runs.
        LocalDate first = today.minusMonths(1).withDayOfMonth(1);
        play(first.plusDays(1));
        MainActivity main = home(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.tabContainer.challengeTab.performClick();
        idle(100);
        assertEquals(1, main.mViewPager.getCurrentItem());
        ChallengeFragment challenge = main.challengeFragment;
        // The challenge tab opens on the current month, titled as month name and year, with today
        // selected.
        assertEquals(AppUtils.getMonthName(main, today.getMonthValue()) + " " + today.getYear(), challenge.calenderTV.getText().toString());
        assertEquals(today, challenge.selectedDate);

        // The left arrow goes back one month, and the idle lets the page change settle before the
        // cells are read.
        challenge.leftImg.performClick();
        idle(2000);
        assertEquals(AppUtils.getMonthName(main, first.getMonthValue()) + " " + first.getYear(), challenge.calenderTV.getText().toString());
        assertTrue(starred(cell(challenge.calendarView, 2)));
        cell(challenge.calendarView, 1).performClick();
        idle(100);
        assertEquals(first, challenge.selectedDate);
        challenge.startBtn.performClick();
        idle(200);
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // OPEN_LEVEL counts months from the challenge start, taken as day 1 of CalendarState's
        // year and month, up to the picked month. OPEN_STAGE is 0 because the 1st is day index 0.
        LocalDate start = LocalDate.of(CalendarState.getInstance().year, CalendarState.getInstance().month, 1);
        int months = (int) ChronoUnit.MONTHS.between(start, first);
        assertEquals(3, game.getIntExtra("FROM", -1));
        assertEquals(months, game.getIntExtra("OPEN_LEVEL", -1));
        assertEquals(0, game.getIntExtra("OPEN_STAGE", -1));
        assertEquals(first.getYear(), game.getIntExtra("OPEN_YEAR", -1));
        // Opening the level path built for that month and day asserts that its file exists in
        // assets, since AssetManager.open throws when it does not.
        String path = new LevelConfig(2, months, 0, first.getYear(), null, null, false).path;
        RuntimeEnvironment.getApplication().getAssets().open(path).close();

        // The day is solved in one stroke, stored, and starred when the tab opens again
        GameActivity board = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        idle(50);
        PlayLevelTest.solve(board);
        // solve makes the database write synchronous, so the day is already stored as completed
        // right after the pass.
        assertTrue(TrophyUtils.isDateCompleted(first));
        ((CompletionDialog) ShadowDialog.getLatestDialog()).continueButton.performClick();
        idle(5000);
        // Continue on the challenge day starts home, so home is built from the intent the board
        // started.
        MainActivity back = home(shadowOf(board).getNextStartedActivity());
        idle(5000);
        assertEquals(1, back.mViewPager.getCurrentItem());
        // The 1st was just solved and the 2nd was played earlier, so the nearest unplayed day
        // selected is the 3rd.
        assertEquals(first.plusDays(2), back.challengeFragment.selectedDate);
        assertTrue(starred(cell(back.challengeFragment.calendarView, 1)));
        assertTrue(starred(cell(back.challengeFragment.calendarView, 2)));
    }

    @Test
    public void theTrophyRoomOpensTheChosenMonthOnTheChallengeTab() {
        ObviNexActivity room = Robolectric.buildActivity(ObviNexActivity.class).setup().get();
        idle(100);
        // Measuring and laying out the list by hand creates view holders, so a position can be
        // looked up and clicked.
        room.mRecyclerView.measure(0, 0);
        room.mRecyclerView.layout(0, 0, 1080, 1920);
        LocalDate month = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        // The row clicked is at position month value minus one, so January would sit at 0.
        room.mRecyclerView.findViewHolderForAdapterPosition(month.getMonthValue() - 1).itemView.performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // SELECTED_DATE carries the first of the chosen month, and home opens on the challenge tab
        // showing that month's title.
        assertEquals(month, intent.getSerializableExtra("SELECTED_DATE"));
        MainActivity main = home(intent);
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals(AppUtils.getMonthName(main, month.getMonthValue()) + " " + month.getYear(),
                main.challengeFragment.calenderTV.getText().toString());
    }
}
