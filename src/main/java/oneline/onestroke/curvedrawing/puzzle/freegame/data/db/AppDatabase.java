/*
 * Declares the Room database's three DAO accessors, for stages, daily challenges and trophies;
 * AppDatabase_Impl supplies their tables and instances.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.data.db;

import androidx.room.RoomDatabase;

import app.progress.dao.DailyChallengeDao;
import app.progress.dao.StageDao;
import app.progress.dao.TrophyDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract StageDao stageDao();
    public abstract DailyChallengeDao dailyChallengeDao();
    public abstract TrophyDao trophyDao();
}
