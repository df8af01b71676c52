/*
 * Holds one shared Room database for puzzle progress and fills its stage and daily-challenge
 * tables at startup. init builds the database and must run before any DAO getter, because database
 * stays null until then. init then calls scheduleDataLoad, which rebuilds every row from saved
 * preferences when the stage table is empty, or otherwise appends rows for levels beyond the last
 * stored one. All writes go through StageDaoImpl and DailyChallengeDaoImpl, which are reached by
 * casting the results of the DAO getters.
 */
package app.progress;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.util.HintPrefs;

import app.level.model.CellState;
import app.level.model.LevelRecord;

import app.progress.dao.DailyChallengeDao;
import app.progress.dao.DailyChallengeDaoImpl;
import app.progress.dao.StageDao;
import app.progress.dao.StageDaoImpl;

import game.state.GameProgress;

import org.threeten.bp.Period;
import org.threeten.bp.YearMonth;

import oneline.onestroke.curvedrawing.puzzle.freegame.data.db.AppDatabase;

public class ProgressRepository {

    /**
     * Eagerly created singleton. The static helpers and scheduleDataLoad reach the database
     * through it rather than through a passed reference.
     */
    public static final ProgressRepository INSTANCE = new ProgressRepository();

    public AppDatabase database;

    public static ProgressRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two callers can't build the database at once. Main-thread queries are
     * allowed because scheduleDataLoad runs its reads and inserts synchronously on whatever thread
     * calls init.
     */
    public synchronized void init(Context context) {
        if ("one_line.db".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDatabase.class, "one_line.db");
        builder.allowMainThreadQueries();
        database = (AppDatabase) builder.build();
        scheduleDataLoad();
    }

    public DailyChallengeDao getDailyChallengeDao() {
        return database.dailyChallengeDao();
    }

    public StageDao getStageDao() {
        return database.stageDao();
    }

    public final void scheduleDataLoad() {
        // The else branch reads getLastStage, which returns null on an empty table, so it is
        // reached only after this count shows at least one row. Example: if the last row is level
        // 4, nextLevel is 5, and with a maxStage of 8 levels 5 to 7 get 30 rows each, 90 inserts
        // in one transaction.
        if (((StageDaoImpl) getStageDao()).countStages() < 1) {
            // empty table: rebuild everything from the saved preferences
            INSTANCE.database.runInTransaction(() -> runLoadProgress(this));
        } else {
            // add rows for levels that are not in the table yet
            final int nextLevel = ((StageDaoImpl) getStageDao()).getLastStage().level + 1;
            if (nextLevel < GameProgress.INSTANCE.maxStage) {
                INSTANCE.database.runInTransaction(() -> runPopulateStages(this, nextLevel));
            }
        }
        HintPrefs.putString("SP_AES_TAIL", "AES_KEY_TAIL_PLACEHOLDER");
    }

    /**
     * Static wrappers called by the transaction lambdas in scheduleDataLoad.
     */
    public static void runLoadProgress(ProgressRepository repository) {
        repository.restoreProgress();
    }

    public static void runPopulateStages(ProgressRepository repository, int level) {
        repository.populateStages(level);
    }

    public synchronized void initDone() {
    }

    /**
     * Rows are built as (level, stage, completed, locked) and start uncompleted and locked.
     * Example with saved level 2, stage 20 and maxStars 30: levels 0 and 1 end completed and open,
     * level 2 stages 0 to 19 completed and 20 to 29 open, and level 3 opens because stars is 20.
     * Level 0 is opened whatever was saved.
     */
    public final void restoreProgress() {
        final int level = HintPrefs.getInt("SP_KEY_CURRENT_UNLOCKED_LEVEL", 0);
        final int stage = HintPrefs.getInt("SP_KEY_CURRENT_UNLOCKED_STAGE", 0);
        final int maxStars = GameProgress.INSTANCE.unlockedLevels.get(level);
        // The table is still empty here, so the saved level's completed stages are counted from
        // the saved stage: stages 0 to stage - 1 are completed below, up to maxStars of them.
        int stars = Math.min(stage, maxStars);
        for (int i = 0; i < GameProgress.INSTANCE.maxStage; i++) {
            for (int j = 0; j < 30; j++) {
                final LevelRecord record = new LevelRecord(i, j, false, true);
                if (!(i < level || (i == level && j < stage))) {
                    // the current level is open, the next one once 15 of its stages are done
                    if (stars >= 15 && i == level + 1) {
                        record.locked = false;
                    } else if (i == level) {
                        record.locked = false;
                    }
                } else {
                    // stages before the saved position count as completed
                    record.completed = true;
                    record.locked = false;
                }
                if (i == 0) {
                    record.locked = false;
                }
                ((StageDaoImpl) getStageDao()).insert(record);
            }
        }
        // daily challenges of the last twelve months, keyed by "yyyy-MM-dd"
        final YearMonth startDate = YearMonth.now().minus(Period.ofMonths(11));
        for (int i = 0; i <= 11; i++) {
            final YearMonth eachMonth = startDate.plusMonths(i);
            // Month length follows leap years, so February gives 29 days in a leap year. Only days
            // whose preference flag is true get a completed row; other days get no row at all.
            int daysInMonth = eachMonth.getMonth().length(eachMonth.isLeapYear());
            for (int day = 1; day <= daysInMonth; day++) {
                if (HintPrefs.getBoolean(
                        eachMonth.getYear()
                        + "-"
                        + String.format("%02d", eachMonth.getMonthValue())
                        + "-"
                        + String.format("%02d", day), false
                )) {
                    final CellState cellState = new CellState(
                            eachMonth.getYear(), eachMonth.getMonthValue(), day, true
                    );
                    ((DailyChallengeDaoImpl) INSTANCE.getDailyChallengeDao()).insert(cellState);
                }
            }
        }
    }

    /**
     * Appends 30 uncompleted, locked rows for each level from level up to maxStage - 1. Each
     * insert opens its own transaction, which nests inside the caller's runInTransaction.
     */
    public final void populateStages(int level) {
        for (int i = level; i < GameProgress.INSTANCE.maxStage; i++) {
            for (int j = 0; j < 30; j++) {
                final LevelRecord record = new LevelRecord(i, j, false, true);
                ((StageDaoImpl) getStageDao()).insert(record);
            }
        }
    }
}
