package oneline.onestroke.curvedrawing.puzzle.freegame.data.db;

import b.s.e_2;

import app.progress.dao.DailyChallengeDao;
import app.progress.dao.StageDao;
import app.progress.dao.TrophyDao;

/**
 * Declares one DAO accessor for each of the stage, daily_challenge and trophy tables.
 */
public abstract class AppDatabase extends e_2 {
    public abstract StageDao stageDao();
    public abstract DailyChallengeDao dailyChallengeDao();
    public abstract TrophyDao trophyDao();
}
