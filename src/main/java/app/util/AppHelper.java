/*
 * Keeps the Application for app-wide Context access and wraps HintPrefs reads and writes for the
 * tutorial, ad-timing, first-play and challenge-start keys. init must run before getContext, which
 * throws otherwise. findNearestUnplayedDay walks the daily-challenge records from the DAO to pick
 * a day to open. migrateData runs one-off preference moves, each guarded by a flag stored once it
 * finishes, so calling it on every start repeats none of them.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;
import app.level.model.CellState;
import app.trophy.util.TrophyUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.YearMonth;

public class AppHelper {
    // 第一次进入该关卡
    public static final String SP_KEY_FIRSTTIME_DIRECTION_LINE = "SP_KEY_FIRSTTIME_DIRECTION_LINE";
    public static final String SP_KEY_FIRSTTIME_MUTIPLE_LINE = "SP_KEY_FIRSTTIME_MUTIPLE_LINE";

    // ad time
    private static final long MILLIS_PER_MINUTE = 1000 * 60;
    /**
     * Key for the epoch-millisecond time that isInterstitialReady compares against.
     */
    public static final String SP_KEY_INTER_ADS_TIME = "SP_KEY_INTER_ADS_TIME";

    /**
     * Read by isFirstTimePlay, which treats an absent value as true, so a fresh install counts as
     * a first play.
     */
    public static final String SP_KEY_USER_FIRST_TIME_PLAY = "SP_KEY_USER_FIRST_TIME_PLAY";

    //  new user sound flag
    public static final String SP_KEY_NEW_USER_SOUND_FLAG = "SP_KEY_NEW_USER_SOUND_FLAG";

    // challenge
    public static final String SP_CHALLENGE_START_MONTH = "SP_CHALLENGE_START_MONTH";
    public static final String SP_CHALLENGE_START_YEAR = "SP_CHALLENGE_START_YEAR";

    /**
     * An Application lives as long as the process, so holding it in a static field keeps no
     * Activity alive, and the lint warning for a static Context is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Application application;

    /**
     * Must be called before getContext; a null argument throws at once instead of leaving the
     * field unset.
     */
    public static void init(Application context) {
        if (context == null) {
            throw new RuntimeException("base library not init exception");
        }

        application = context;
    }

    public static Context getContext() {
        if (application == null) {
            throw new RuntimeException("base library not init exception");
        }

        return application;
    }

    /**
     * Maps the stored count onto 1 to 4 in a cycle: counts 1, 2 and 3 give "1", "2" and "3", while
     * 4, 8 or an unset 0 give "4".
     */
    public static String getLevelProgressLabel() {
        int c = HintPrefs.getInt("LEVEL_PROGRESS_COUNT", 0) % 4;
        return c == 0 ? "4" : String.valueOf(c);
    }

    /**
     * Reads the literal key name, which equals SP_CHALLENGE_START_MONTH, so it sees what
     * setChallengeStartMonth writes; a fixed default is returned when nothing has been stored.
     */
    public static int getChallengeStartMonth() {
        return HintPrefs.getInt("SP_CHALLENGE_START_MONTH", 8);
    }

    public static int getChallengeStartYear() {
        return HintPrefs.getInt("SP_CHALLENGE_START_YEAR", 2019);
    }

    public static void setChallengeStartMonth(int month) {
        HintPrefs.putInt(SP_CHALLENGE_START_MONTH, month);
    }

    public static void setChallengeStartYear(int year) {
        HintPrefs.putInt(SP_CHALLENGE_START_YEAR, year);
    }

    public static boolean isFirstTimePlay() {
        return HintPrefs.getBoolean(SP_KEY_USER_FIRST_TIME_PLAY, true);
    }

    /**
     * MILLIS_PER_MINUTE is 60,000 ms, so this turns true only when more than a minute has passed
     * since the stored time.
     */
    public static boolean isInterstitialReady() {
        // With nothing stored, the default 0 makes the difference the whole current epoch time, so
        // the first check is true.
        return System.currentTimeMillis() - HintPrefs.getLong(SP_KEY_INTER_ADS_TIME, 0L) > MILLIS_PER_MINUTE;
    }

    public static void clearNewUserSoundFlag() {
        HintPrefs.putBoolean(SP_KEY_NEW_USER_SOUND_FLAG, false);
    }

    /**
     * Writes false under the key instead of removing it.
     */
    public static void resetDirectionLineTutorial() {
        HintPrefs.putBoolean(SP_KEY_FIRSTTIME_DIRECTION_LINE, false);
    }

    public static void resetMultipleLineTutorial() {
        HintPrefs.putBoolean(SP_KEY_FIRSTTIME_MUTIPLE_LINE, false);
    }

    private static final String MIGRATE_20191115 = "MIGRATE_20191115";

    /**
     * Searches outward from the given day, one step each way per round, checking the later day
     * first. It returns the first day that has no record or whose record is not completed.
     */
    public static CellState findNearestUnplayedDay(int year, int month, int day) {
        YearMonth today = YearMonth.now();
        YearMonth selectedMonth = YearMonth.of(year, month);
        LocalDate selectedDay = LocalDate.of(year, month, day);
        LocalDate todayDate = LocalDate.now();
        int maxDays;
        // If the selected month is before the current month, every day of it may be searched;
        // otherwise the search stops at today's day of month, so later days of the current month
        // are never picked.
        if (today.isAfter(selectedMonth)) {
            maxDays = selectedDay.lengthOfMonth();
        } else {
            maxDays = todayDate.getDayOfMonth();
        }
        // The round count reaches the farther edge of the range: day 10 with maxDays 30 gives
        // max(20, 9) = 20 rounds, the first checking day 11 and then day 9.
        int step = Math.max(maxDays - day, day - 1);

        //找出离自己最近的不是completed的
        for (int i = 1; i <= step; i++) {
            CellState laterDay = ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).getChallenge(year, month, day + i);
            // Days past maxDays are never returned here, while the earlier side keeps going down
            // to day 1.
            if (day + i <= maxDays && (laterDay == null || !laterDay.completed)) {
                return new CellState(year, month, day + i, false);
            }
            int preDay = day - i;
            if (preDay > 0) {
                CellState earlierDay = ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).getChallenge(year, month, day - i);
                if (earlierDay == null || !earlierDay.completed) {
                    return new CellState(year, month, preDay, false);
                }
            }
        }

        //返回选中的日期
        return new CellState(selectedDay.getYear(), selectedDay.getMonthValue(), selectedDay.getDayOfMonth(), false);
    }

    /**
     * Each block below is gated by its own flag and sets that flag when done. The renames in the
     * first block move a value only when it is nonzero or true, then delete the old key, so a key
     * that was never set stays unset.
     */
    public static void migrateData() {
        boolean migrated20191115 = HintPrefs.getBoolean(MIGRATE_20191115, false);
        if (!migrated20191115) {
            // 1. "SP_KEY_CURRENT_UNLOCK_LEVEL" -> "SP_KEY_CURRENT_UNLOCKED_STAGE"
            // 2. "SP_KEY_CURRENT_UNLOCK_STAGE" -> "SP_KEY_CURRENT_UNLOCKED_LEVEL"
            // 3. "SP_KEY_IS_LAST_LEVEL_COMPLETED" -> "SP_KEY_IS_LAST_STAGE_COMPLETED"

            int old1 = HintPrefs.getInt("SP_KEY_CURRENT_UNLOCK_LEVEL", 0);
            if (old1 != 0) {
                HintPrefs.putInt("SP_KEY_CURRENT_UNLOCKED_STAGE", old1);
                HintPrefs.remove("SP_KEY_CURRENT_UNLOCK_LEVEL");
            }

            int old2 = HintPrefs.getInt("SP_KEY_CURRENT_UNLOCK_STAGE", 0);
            if (old2 != 0) {
                HintPrefs.putInt("SP_KEY_CURRENT_UNLOCKED_LEVEL", old2);
                HintPrefs.remove("SP_KEY_CURRENT_UNLOCK_STAGE");
            }

            boolean old3 = HintPrefs.getBoolean("SP_KEY_IS_LAST_LEVEL_COMPLETED", false);
            if (old3) {
                HintPrefs.putBoolean("SP_KEY_IS_LAST_STAGE_COMPLETED", old3);
                HintPrefs.remove("SP_KEY_IS_LAST_LEVEL_COMPLETED");
            }

            HintPrefs.putBoolean(MIGRATE_20191115, true);
        }

        // A first-time player has no older data, so each later step only records its flag and will
        // never run for this install.
        if (AppHelper.isFirstTimePlay()) {
            HintPrefs.putBoolean(MIGRATE_20191122, true);
        } else if (!HintPrefs.getBoolean(MIGRATE_20191122, false)) {
            // An existing player gets the completed-month count recomputed once.
            TrophyUtils.countCompletedMonths();
            HintPrefs.putBoolean(MIGRATE_20191122, true);
        }

        if (AppHelper.isFirstTimePlay()) {
            HintPrefs.putBoolean(MIGRATE_20191128, true);
        } else if (!HintPrefs.getBoolean(MIGRATE_20191128, false)) {
            AppHelper.clearNewUserSoundFlag();
            HintPrefs.putBoolean(MIGRATE_20191128, true);
        }

        if (AppHelper.isFirstTimePlay()) {
            HintPrefs.putBoolean(MIGRATE_20191213, true);
        } else if (!HintPrefs.getBoolean(MIGRATE_20191213, false)) {
            // Sets the challenge start eleven months before now: month 3 of year Y gives month 4
            // of year Y-1.
            YearMonth startMonth = YearMonth.now().minus(Period.ofMonths(11));
            AppHelper.setChallengeStartYear(startMonth.getYear());
            AppHelper.setChallengeStartMonth(startMonth.getMonthValue());
            HintPrefs.putBoolean(MIGRATE_20191213, true);
        }
    }

    /**
     * Returns {widthPixels, heightPixels} of the default display, read into a fresh DisplayMetrics
     * through the WindowManager.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    private static final String MIGRATE_20191122 = "MIGRATE_20191122";
    private static final String MIGRATE_20191128 = "MIGRATE_20191128";
    private static final String MIGRATE_20191213 = "MIGRATE_20191213";
}
