/*
 * Creates and checks the SQLite schema for the stage, daily_challenge and trophy tables, and hands
 * out one DAO object per table. createOpenHelper wraps a delegate in RoomOpenHelper. Room calls
 * createAllTables for a new database, validateMigration to compare each table with its expected
 * layout, and onOpen to register the open database. The tracker from createInvalidationTracker
 * watches the same three tables. Each DAO getter builds its implementation lazily under a lock on
 * this database, so all callers share one instance per DAO.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.progress.dao.DailyChallengeDao;
import app.progress.dao.DailyChallengeDaoImpl;
import app.progress.dao.StageDao;
import app.progress.dao.StageDaoImpl;
import app.progress.dao.TrophyDao;
import app.progress.dao.TrophyDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is volatile, so the unlocked null check in its getter sees an instance that
     * was fully built under the lock.
     */
    public volatile StageDao _stageDao;

    public volatile DailyChallengeDao _dailyChallengeDao;

    public volatile TrophyDao _trophyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's schema version is 1. The first string after it is the hash that
        // room_master_table must hold, and the second is another value the stored hash may match
        // instead.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates the three tables with composite primary keys, then writes the schema hash
            // into row 42 of room_master_table. That literal must match the first hash passed to
            // RoomOpenHelper below.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes each statement do nothing when the table is already there.
                // level and stage together form the key, so each pair has at most one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stage` (`is_locked` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `level` INTEGER NOT NULL, `stage` INTEGER NOT NULL, PRIMARY KEY(`level`, `stage`))");
                // There is one row per year, month and day combination.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_challenge` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`year`, `month`, `day`))");
                // There is one row per year and month pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trophy` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`year`, `month`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"27f4f3b1e2ed49d2cbe77d2495b1ad9f\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three data tables, leaving room_master_table in place.
                _db.execSQL("DROP TABLE IF EXISTS `stage`");
                _db.execSQL("DROP TABLE IF EXISTS `daily_challenge`");
                _db.execSQL("DROP TABLE IF EXISTS `trophy`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            // Hands the open database to Room and starts its invalidation tracker.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Each column is given as name, type, not-null and primary-key position, where 0
                // means outside the key; level is 1 and stage is 2, matching PRIMARY KEY(level,
                // stage).
                final HashMap<String, TableInfo.Column> _columnsStage = new HashMap<String, TableInfo.Column>(4);
                _columnsStage.put("is_locked", new TableInfo.Column("is_locked", "INTEGER", true, 0));
                _columnsStage.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0));
                _columnsStage.put("level", new TableInfo.Column("level", "INTEGER", true, 1));
                _columnsStage.put("stage", new TableInfo.Column("stage", "INTEGER", true, 2));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStage = new TableInfo("stage", _columnsStage, _foreignKeysStage, _indicesStage);
                // TableInfo.read reads the layout of the live table. Any difference from the
                // expected columns, key order or foreign keys makes equals fail, and the open
                // stops with both layouts in the message.
                final TableInfo _existingStage = TableInfo.read(_db, "stage");
                if (!_infoStage.equals(_existingStage)) {
                    throw new IllegalStateException("Migration didn't properly handle stage(oneline.onestroke.curvedrawing.puzzle.freegame.data.db.entity.StageEntity).\n"
                            + " Expected:\n" + _infoStage + "\n"
                            + " Found:\n" + _existingStage);
                }
                final HashMap<String, TableInfo.Column> _columnsDailyChallenge = new HashMap<String, TableInfo.Column>(4);
                // The key positions 1, 2 and 3 follow PRIMARY KEY(year, month, day); is_completed,
                // at 0, is outside the key.
                _columnsDailyChallenge.put("year", new TableInfo.Column("year", "INTEGER", true, 1));
                _columnsDailyChallenge.put("month", new TableInfo.Column("month", "INTEGER", true, 2));
                _columnsDailyChallenge.put("day", new TableInfo.Column("day", "INTEGER", true, 3));
                _columnsDailyChallenge.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDailyChallenge = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDailyChallenge = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDailyChallenge = new TableInfo("daily_challenge", _columnsDailyChallenge, _foreignKeysDailyChallenge, _indicesDailyChallenge);
                final TableInfo _existingDailyChallenge = TableInfo.read(_db, "daily_challenge");
                if (!_infoDailyChallenge.equals(_existingDailyChallenge)) {
                    throw new IllegalStateException("Migration didn't properly handle daily_challenge(oneline.onestroke.curvedrawing.puzzle.freegame.data.db.entity.DailyChallengeEntity).\n"
                            + " Expected:\n" + _infoDailyChallenge + "\n"
                            + " Found:\n" + _existingDailyChallenge);
                }
                final HashMap<String, TableInfo.Column> _columnsTrophy = new HashMap<String, TableInfo.Column>(3);
                // year and month take key positions 1 and 2, matching the table's PRIMARY
                // KEY(year, month).
                _columnsTrophy.put("year", new TableInfo.Column("year", "INTEGER", true, 1));
                _columnsTrophy.put("month", new TableInfo.Column("month", "INTEGER", true, 2));
                _columnsTrophy.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrophy = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrophy = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrophy = new TableInfo("trophy", _columnsTrophy, _foreignKeysTrophy, _indicesTrophy);
                final TableInfo _existingTrophy = TableInfo.read(_db, "trophy");
                if (!_infoTrophy.equals(_existingTrophy)) {
                    throw new IllegalStateException("Migration didn't properly handle trophy(oneline.onestroke.curvedrawing.puzzle.freegame.data.db.entity.TrophyEntity).\n"
                            + " Expected:\n" + _infoTrophy + "\n"
                            + " Found:\n" + _existingTrophy);
                }
            }
        }, "27f4f3b1e2ed49d2cbe77d2495b1ad9f", "9f513852cf8bb3b8c627fe8334d1df77");
        // A configuration without a context fails with IllegalArgumentException. Otherwise the
        // configuration's factory builds the helper with the database name and the RoomOpenHelper
        // callback.
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These names have to match the created tables so that writes to any of them notify
        // observers.
        return new InvalidationTracker(this, "stage", "daily_challenge", "trophy");
    }

    @Override
    public void clearAllTables() {
        // It must not run on the main thread. All three deletes share one transaction, so if a
        // statement throws, endTransaction runs without setTransactionSuccessful and none of the
        // deletes is kept.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `stage`");
            _db.execSQL("DELETE FROM `daily_challenge`");
            _db.execSQL("DELETE FROM `trophy`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public StageDao stageDao() {
        // The fast path returns without locking once the DAO exists. The second null check inside
        // the lock stops two threads that both saw null from each building a StageDaoImpl.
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
        // Uses the same double-checked locking as stageDao, so there is one DailyChallengeDaoImpl
        // per database.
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
        // Uses the same double-checked locking, so there is one TrophyDaoImpl per database.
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
