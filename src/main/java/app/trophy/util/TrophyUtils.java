package app.trophy.util;

import app.level.model.CellPosition;
import app.level.model.CellState;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;
import app.progress.dao.TrophyDaoImpl;

import game.calendar.CalendarState;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Trophy image lookups by month (1..12) and completion checks backed by the progress DAOs.
 */
public class TrophyUtils {

    /**
     * All three lists are indexed by month - 1 and must each hold exactly 12 entries in month
     * order.
     */
    public static List<Integer> finishTrophies = new ArrayList<>();

    public static List<Integer> undoTrophies = new ArrayList<>();

    public static List<Integer> greyTrophies = new ArrayList<>();

    static {
        finishTrophies.add(R.drawable.trophy_finish1);
        finishTrophies.add(R.drawable.trophy_finish2);
        finishTrophies.add(R.drawable.trophy_finish3);
        finishTrophies.add(R.drawable.trophy_finish4);
        finishTrophies.add(R.drawable.trophy_finish5);
        finishTrophies.add(R.drawable.trophy_finish6);
        finishTrophies.add(R.drawable.trophy_finish7);
        finishTrophies.add(R.drawable.trophy_finish8);
        finishTrophies.add(R.drawable.trophy_finish9);
        finishTrophies.add(R.drawable.trophy_finish10);
        finishTrophies.add(R.drawable.trophy_finish11);
        finishTrophies.add(R.drawable.trophy_finish12);

        undoTrophies.add(R.drawable.trophy_undo1);
        undoTrophies.add(R.drawable.trophy_undo2);
        undoTrophies.add(R.drawable.trophy_undo3);
        undoTrophies.add(R.drawable.trophy_undo4);
        undoTrophies.add(R.drawable.trophy_undo5);
        undoTrophies.add(R.drawable.trophy_undo6);
        undoTrophies.add(R.drawable.trophy_undo7);
        undoTrophies.add(R.drawable.trophy_undo8);
        undoTrophies.add(R.drawable.trophy_undo9);
        undoTrophies.add(R.drawable.trophy_undo10);
        undoTrophies.add(R.drawable.trophy_undo11);
        undoTrophies.add(R.drawable.trophy_undo12);

        greyTrophies.add(R.drawable.trophy_grey1);
        greyTrophies.add(R.drawable.trophy_grey2);
        greyTrophies.add(R.drawable.trophy_grey3);
        greyTrophies.add(R.drawable.trophy_grey4);
        greyTrophies.add(R.drawable.trophy_grey5);
        greyTrophies.add(R.drawable.trophy_grey6);
        greyTrophies.add(R.drawable.trophy_grey7);
        greyTrophies.add(R.drawable.trophy_grey8);
        greyTrophies.add(R.drawable.trophy_grey9);
        greyTrophies.add(R.drawable.trophy_grey10);
        greyTrophies.add(R.drawable.trophy_grey11);
        greyTrophies.add(R.drawable.trophy_grey12);
    }

    /**
     * A day counts as completed only when a challenge record exists and is completed.
     */
    public static boolean isDateCompleted(LocalDate date) {
        CellState dailyChallenge = ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).getChallenge(
                date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        return dailyChallenge != null && dailyChallenge.completed;
    }

    /**
     * monthValue must be 1..12. Otherwise get throws IndexOutOfBoundsException.
     */
    public static int getUndoTrophy(int monthValue) {
        return undoTrophies.get(monthValue - 1);
    }

    /**
     * month is 1-based. A stored completed trophy answers at once. Otherwise every day is checked,
     * and a full month is saved as a trophy so later calls skip the scan.
     */
    public static boolean isMonthCompleted(int year, int month) {

        CellPosition trophy = ((TrophyDaoImpl) ProgressRepository.INSTANCE.database.trophyDao()).getTrophy(year, month);
        if (trophy != null && trophy.completed) return true;

        boolean completed = true;

        // day 0 of the 0-based month index rolls back to the last day of the 1-based month
        Calendar calendar = Calendar.getInstance();
        // Example: in a leap year with month 2, set(year, 2, 0) is day 0 of Calendar's March,
        // which is February 29, so numDays is 29.
        calendar.set(year, month, 0);
        int numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= numDays; i++) {
            CellState dailyChallenge = ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).getChallenge(
                    year, month, i
            );
            boolean isComplete = dailyChallenge != null && dailyChallenge.completed;
            // The first missing day ends the scan, and nothing is written for an incomplete month.
            if (!isComplete) {
                completed = false;
                break;
            }
        }

        if (completed) {
            CellPosition data = new CellPosition(year, month, true);
            TrophyDaoImpl trophyDao = (TrophyDaoImpl) ProgressRepository.INSTANCE.database.trophyDao();
            // endTransaction in finally ends the transaction even if the insert throws, and a
            // failed insert is rolled back.
            trophyDao.database.beginTransaction();
            try {
                trophyDao.__insertionAdapterOfCellPosition.insert(data);
                trophyDao.database.setTransactionSuccessful();
            } finally {
                trophyDao.database.endTransaction();
            }
        }

        return completed;
    }

    /**
     * monthValue must be 1..12. Otherwise get throws IndexOutOfBoundsException.
     */
    public static int getFinishTrophy(int monthValue) {
        return finishTrophies.get(monthValue - 1);
    }

    /**
     * month.getYear() and month.getMonthValue() are passed as year and 1-based month.
     */
    public static int countCompletedDays(YearMonth month) {
        int year = month.getYear();
        int iMonth = month.getMonthValue();
        return ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).countCompleted(year, iMonth);
    }


    /**
     * Counts distinct months of the year completed between CalendarState's start and YearMonth.now(), both
     * ends inclusive. If the start is after the end, the result is 0. This call may also store new
     * trophy records through isMonthCompleted.
     */
    public static int countCompletedMonths() {
        int startMonth = CalendarState.getInstance().month;
        int startYear = CalendarState.getInstance().year;
        YearMonth currentYearMonth = YearMonth.now();
        int endMonth = currentYearMonth.getMonthValue();
        int endYear = currentYearMonth.getYear();

        Month[] monthOfYears = Month.values();
        boolean[] completedMonths = new boolean[monthOfYears.length];

        for (int year = startYear; year <= endYear; year++) {
            int beginMonth = 1;
            int theEndMonth = monthOfYears.length;
            if (year == startYear) beginMonth = startMonth;
            if (year == endYear) theEndMonth = endMonth;

            for (int month = beginMonth; month <= theEndMonth; month++) {
                boolean completed = TrophyUtils.isMonthCompleted(year, month);
                if (completed) {
                    // Flags are per month only. Month 3 completed in two different years sets one
                    // flag and counts once, so the result never exceeds Month.values().length.
                    completedMonths[month - 1] = true;
                }
            }
        }

        int complete = 0;
        for (int i = 0; i < completedMonths.length; i++) {
            if (completedMonths[i]) {
                complete += 1;
            }
        }
        return complete;
    }
}
