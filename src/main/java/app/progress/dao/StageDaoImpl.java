/*
 * Reads and writes the stage table, with one row per (level, stage) pair and locked and completed
 * flags stored as 1 or 0. ProgressRepository fills the table through insert at startup. It uses
 * countStages and getLastStage to decide whether to rebuild the table or extend it. The other
 * queries look up rows by position and count finished stages. Each write runs in its own
 * transaction, and each read maps cursor rows into LevelRecord objects, then closes the cursor and
 * releases the pooled statement in finally.
 */
package app.progress.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import ads.core.AppUtils;

import app.level.model.LevelRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StageDaoImpl implements StageDao {
  public final RoomDatabase database;

  /**
   * Insert uses INSERT OR REPLACE, so a row that breaks a uniqueness constraint replaces the
   * existing one instead of raising an error.
   */
  public final EntityInsertionAdapter __insertionAdapterOfLevelRecord;

  /**
   * Update matches rows by level and stage. Parameters 5 and 6 take the same record's level and
   * stage, so an update changes only the flags of an existing row and never moves it to another
   * position.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfLevelRecord;

  public StageDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfLevelRecord = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stage`(`is_locked`,`is_completed`,`level`,`stage`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        // Columns are bound in table order: locked, completed, level, stage. The LevelRecord
        // constructor used when reading takes level, stage, completed, locked, so the two orders
        // differ.
        final LevelRecord value = (LevelRecord) entity;
        final int _tmp;
        _tmp = value.locked ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.completed ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        stmt.bindLong(3, value.level);
        stmt.bindLong(4, value.stage);
      }
    };
    this.__updateAdapterOfLevelRecord = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `stage` SET `is_locked` = ?,`is_completed` = ?,`level` = ?,`stage` = ? WHERE `level` = ? AND `stage` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final LevelRecord value = (LevelRecord) entity;
        final int _tmp;
        _tmp = value.locked ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.completed ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        stmt.bindLong(3, value.level);
        stmt.bindLong(4, value.stage);
        stmt.bindLong(5, value.level);
        stmt.bindLong(6, value.stage);
      }
    };
  }

  public long insert(LevelRecord record) {
    this.database.beginTransaction();
    try {
      long _result = __insertionAdapterOfLevelRecord.insertAndReturnId(record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows the update changed, which is 0 when no row has the record's level
   * and stage. In that case nothing is inserted.
   */
  public int update(LevelRecord record) {
    this.database.beginTransaction();
    try {
      final EntityDeletionOrUpdateAdapter adapter = this.__updateAdapterOfLevelRecord;
      final int _result = adapter.handle(record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row of currentLevel whose stage is below currentStage. Example: currentLevel 2
   * and currentStage 3 yield stages 0, 1 and 2 if they exist. Returns an empty list, not null,
   * when nothing matches. The SQL has no ORDER BY, so the list order is left to SQLite.
   */
  public List<LevelRecord> getStagesBeforeInLevel(int currentLevel, int currentStage) {
    final String _sql = "SELECT * FROM stage WHERE level=? and stage<?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentLevel);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentStage);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("is_locked");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfStage = _cursor.getColumnIndexOrThrow("stage");
      // Pre-sized from the cursor's row count, so the list does not grow while rows are added.
      final List<LevelRecord> _result = new ArrayList<LevelRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LevelRecord _item;
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = AppUtils.equalsOne(_tmp);
        final boolean _tmpCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = AppUtils.equalsOne(_tmp_1);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpStage;
        _tmpStage = _cursor.getInt(_cursorIndexOfStage);
        // Arguments follow the constructor order level, stage, completed, locked, not the column
        // order.
        _item = new LevelRecord(_tmpLevel,_tmpStage,_tmpCompleted,_tmpLocked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns any one row, or null on an empty table. Without ORDER BY it need not be level 0, stage
   * 0.
   */
  public LevelRecord getFirstStage() {
    final String _sql = "SELECT * FROM stage limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("is_locked");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfStage = _cursor.getColumnIndexOrThrow("stage");
      final LevelRecord _result;
      if(_cursor.moveToFirst()) {
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = AppUtils.equalsOne(_tmp);
        final boolean _tmpCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = AppUtils.equalsOne(_tmp_1);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpStage;
        _tmpStage = _cursor.getInt(_cursorIndexOfStage);
        _result = new LevelRecord(_tmpLevel,_tmpStage,_tmpCompleted,_tmpLocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts finished stages of one level that lie strictly below stage. Example: level 2 and stage
   * 10 count the completed rows among stages 0 to 9. count(*) always returns one row.
   */
  public int countCompletedInLevel(int level, int stage) {
    final String _sql = "select count(*) from stage where is_completed=1 and level=? and stage<?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stage);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Considers completed rows only, ordered by highest level and then highest stage within it.
   * Returns null when nothing is completed. Example: completed rows (1, 29) and (2, 4) return (2,
   * 4).
   */
  public LevelRecord getLastCompletedStage() {
    final String _sql = "SELECT * FROM stage WHERE is_completed=1 ORDER BY level DESC, stage DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("is_locked");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfStage = _cursor.getColumnIndexOrThrow("stage");
      final LevelRecord _result;
      if(_cursor.moveToFirst()) {
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = AppUtils.equalsOne(_tmp);
        final boolean _tmpCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = AppUtils.equalsOne(_tmp_1);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpStage;
        _tmpStage = _cursor.getInt(_cursorIndexOfStage);
        _result = new LevelRecord(_tmpLevel,_tmpStage,_tmpCompleted,_tmpLocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * ProgressRepository treats a result below 1 as an empty table and rebuilds it from preferences.
   */
  public int countStages() {
    final String _sql = "select count(*) from stage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same ordering as getLastCompletedStage but over all rows, so it returns the furthest
   * position stored. scheduleDataLoad adds 1 to its level to find where to start appending.
   * Returns null on an empty table.
   */
  public LevelRecord getLastStage() {
    final String _sql = "SELECT * FROM stage ORDER BY level DESC, stage DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("is_locked");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfStage = _cursor.getColumnIndexOrThrow("stage");
      final LevelRecord _result;
      if(_cursor.moveToFirst()) {
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = AppUtils.equalsOne(_tmp);
        final boolean _tmpCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = AppUtils.equalsOne(_tmp_1);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpStage;
        _tmpStage = _cursor.getInt(_cursorIndexOfStage);
        _result = new LevelRecord(_tmpLevel,_tmpStage,_tmpCompleted,_tmpLocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one exact position and returns null when no row exists for that level and stage.
   */
  public LevelRecord getStage(int level, int stage) {
    final String _sql = "SELECT * FROM stage WHERE level=? and stage=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stage);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("is_locked");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfStage = _cursor.getColumnIndexOrThrow("stage");
      final LevelRecord _result;
      if(_cursor.moveToFirst()) {
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = AppUtils.equalsOne(_tmp);
        final boolean _tmpCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = AppUtils.equalsOne(_tmp_1);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpStage;
        _tmpStage = _cursor.getInt(_cursorIndexOfStage);
        _result = new LevelRecord(_tmpLevel,_tmpStage,_tmpCompleted,_tmpLocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
