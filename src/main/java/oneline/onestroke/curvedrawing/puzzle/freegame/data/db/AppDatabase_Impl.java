package oneline.onestroke.curvedrawing.puzzle.freegame.data.db;

import android.content.Context;

import b.s.f_2;

import java.util.HashMap;
import java.util.HashSet;

import app.progress.dao.DailyChallengeDao;
import app.progress.dao.DailyChallengeDaoImpl;
import app.progress.dao.StageDao;
import app.progress.dao.StageDaoImpl;
import app.progress.dao.TrophyDao;
import app.progress.dao.TrophyDaoImpl;

/**
 * Each DAO is created lazily, once per database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile StageDao _stageDao;

    public volatile DailyChallengeDao _dailyChallengeDao;

    public volatile TrophyDao _trophyDao;

    @Override
    public b.t.a.c_2 a(b.s.a_2 configuration) {
        final f_2 _openCallback = new f_2(configuration, new f_2.a_2(1) {
            // Creates the three tables with composite primary keys, then writes the schema hash
            // into row 42 of room_master_table. That literal must match the first hash passed to
            // f_2 below.
            @Override
            public void a(b.t.a.b_2 _db) {
                ((b.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `stage` (`is_locked` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `level` INTEGER NOT NULL, `stage` INTEGER NOT NULL, PRIMARY KEY(`level`, `stage`))");
                ((b.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `daily_challenge` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`year`, `month`, `day`))");
                ((b.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `trophy` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`year`, `month`))");
                ((b.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((b.t.a.g.a_2) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"27f4f3b1e2ed49d2cbe77d2495b1ad9f\")");
            }

            // Drops the three data tables but leaves room_master_table in place.
            @Override
            public void b(b.t.a.b_2 _db) {
                ((b.t.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `stage`");
                ((b.t.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `daily_challenge`");
                ((b.t.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `trophy`");
            }

            // Rebuilds the expected shape of each table and compares it with the shape read from
            // the database. Any difference throws IllegalStateException.
            @Override
            public void c(b.t.a.b_2 _db) {
                final HashMap<String, b.s.j.a_2.a_3> _columnsStage = new HashMap<String, b.s.j.a_2.a_3>(4);
                _columnsStage.put("is_locked", new b.s.j.a_2.a_3("is_locked", "INTEGER", true, 0));
                _columnsStage.put("is_completed", new b.s.j.a_2.a_3("is_completed", "INTEGER", true, 0));
                // The trailing numbers follow the PRIMARY KEY order in the CREATE statement (level
                // 1, stage 2) and are 0 for non-key columns, so keep both in step.
                _columnsStage.put("level", new b.s.j.a_2.a_3("level", "INTEGER", true, 1));
                _columnsStage.put("stage", new b.s.j.a_2.a_3("stage", "INTEGER", true, 2));
                final HashSet<b.s.j.a_2.b_2> _foreignKeysStage = new HashSet<b.s.j.a_2.b_2>(0);
                final HashSet<b.s.j.a_2.d_2> _indicesStage = new HashSet<b.s.j.a_2.d_2>(0);
                final b.s.j.a_2 _infoStage = new b.s.j.a_2("stage", _columnsStage, _foreignKeysStage, _indicesStage);
                final b.s.j.a_2 _existingStage = b.s.j.a_2.a(_db, "stage");
                if (!_infoStage.equals(_existingStage)) {
                    throw new IllegalStateException("Migration didn't properly handle stage(oneline.onestroke.curvedrawing.puzzle.freegame.data.db.entity.StageEntity).\n"
                            + " Expected:\n" + _infoStage + "\n"
                            + " Found:\n" + _existingStage);
                }
                final HashMap<String, b.s.j.a_2.a_3> _columnsDailyChallenge = new HashMap<String, b.s.j.a_2.a_3>(4);
                // The same rule applies here: year, month and day are 1, 2 and 3, as in PRIMARY
                // KEY(year, month, day).
                _columnsDailyChallenge.put("year", new b.s.j.a_2.a_3("year", "INTEGER", true, 1));
                _columnsDailyChallenge.put("month", new b.s.j.a_2.a_3("month", "INTEGER", true, 2));
                _columnsDailyChallenge.put("day", new b.s.j.a_2.a_3("day", "INTEGER", true, 3));
                _columnsDailyChallenge.put("is_completed", new b.s.j.a_2.a_3("is_completed", "INTEGER", true, 0));
                final HashSet<b.s.j.a_2.b_2> _foreignKeysDailyChallenge = new HashSet<b.s.j.a_2.b_2>(0);
                final HashSet<b.s.j.a_2.d_2> _indicesDailyChallenge = new HashSet<b.s.j.a_2.d_2>(0);
                final b.s.j.a_2 _infoDailyChallenge = new b.s.j.a_2("daily_challenge", _columnsDailyChallenge, _foreignKeysDailyChallenge, _indicesDailyChallenge);
                final b.s.j.a_2 _existingDailyChallenge = b.s.j.a_2.a(_db, "daily_challenge");
                if (!_infoDailyChallenge.equals(_existingDailyChallenge)) {
                    throw new IllegalStateException("Migration didn't properly handle daily_challenge(oneline.onestroke.curvedrawing.puzzle.freegame.data.db.entity.DailyChallengeEntity).\n"
                            + " Expected:\n" + _infoDailyChallenge + "\n"
                            + " Found:\n" + _existingDailyChallenge);
                }
                final HashMap<String, b.s.j.a_2.a_3> _columnsTrophy = new HashMap<String, b.s.j.a_2.a_3>(3);
                // Year and month are 1 and 2, matching PRIMARY KEY(year, month) on trophy.
                _columnsTrophy.put("year", new b.s.j.a_2.a_3("year", "INTEGER", true, 1));
                _columnsTrophy.put("month", new b.s.j.a_2.a_3("month", "INTEGER", true, 2));
                _columnsTrophy.put("is_completed", new b.s.j.a_2.a_3("is_completed", "INTEGER", true, 0));
                final HashSet<b.s.j.a_2.b_2> _foreignKeysTrophy = new HashSet<b.s.j.a_2.b_2>(0);
                final HashSet<b.s.j.a_2.d_2> _indicesTrophy = new HashSet<b.s.j.a_2.d_2>(0);
                final b.s.j.a_2 _infoTrophy = new b.s.j.a_2("trophy", _columnsTrophy, _foreignKeysTrophy, _indicesTrophy);
                final b.s.j.a_2 _existingTrophy = b.s.j.a_2.a(_db, "trophy");
                if (!_infoTrophy.equals(_existingTrophy)) {
                    throw new IllegalStateException("Migration didn't properly handle trophy(oneline.onestroke.curvedrawing.puzzle.freegame.data.db.entity.TrophyEntity).\n"
                            + " Expected:\n" + _infoTrophy + "\n"
                            + " Found:\n" + _existingTrophy);
                }
            }
        }, "27f4f3b1e2ed49d2cbe77d2495b1ad9f", "9f513852cf8bb3b8c627fe8334d1df77");
        // Checked before the helper is built, so a missing context fails with this message.
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final b.t.a.c_2.b_2 _sqliteConfig = new b.t.a.c_2.b_2(context, name, _openCallback);
        final b.t.a.c_2 _helper = ((b.t.a.g.c_2) configuration.a).a(_sqliteConfig);
        return _helper;
    }

    @Override
    public b.s.d_2 c() {
        // Lists every table created above, so keep it in step when tables are added or renamed.
        return new b.s.d_2(this, "stage", "daily_challenge", "trophy");
    }

    @Override
    public StageDao stageDao() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO,
        // and the second check inside the lock stops two threads from each creating one.
        if (_stageDao != null) {
            return _stageDao;
        } else {
            synchronized(this) {
                if(_stageDao == null) {
                    _stageDao = new StageDaoImpl(this);
                }
                return _stageDao;
            }
        }
    }

    @Override
    public DailyChallengeDao dailyChallengeDao() {
        // Uses the same double-checked pattern as stageDao.
        if (_dailyChallengeDao != null) {
            return _dailyChallengeDao;
        } else {
            synchronized(this) {
                if(_dailyChallengeDao == null) {
                    _dailyChallengeDao = new DailyChallengeDaoImpl(this);
                }
                return _dailyChallengeDao;
            }
        }
    }

    @Override
    public TrophyDao trophyDao() {
        // Uses the same double-checked pattern as stageDao.
        if (_trophyDao != null) {
            return _trophyDao;
        } else {
            synchronized(this) {
                if(_trophyDao == null) {
                    _trophyDao = new TrophyDaoImpl(this);
                }
                return _trophyDao;
            }
        }
    }
}
