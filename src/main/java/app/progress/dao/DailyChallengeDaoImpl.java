/*
 * Reads and writes the daily_challenge table, with one row per calendar day keyed by year, month
 * and day plus a completion flag. Each query acquires a pooled RoomSQLiteQuery and binds its
 * arguments. In a finally block it closes the cursor and releases the statement, so the statement
 * goes back to the pool even if reading throws. ProgressRepository inserts rows through insert
 * while restoring saved progress. The lookups return null or 0 when nothing matches.
 */
package app.progress.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import ads.core.AppUtils;

import app.level.model.CellState;

@SuppressWarnings("unchecked")
public final class DailyChallengeDaoImpl implements DailyChallengeDao {
  public final RoomDatabase database;

  /**
   * Insert uses INSERT OR REPLACE, so a row that breaks a uniqueness constraint replaces the old
   * row instead of raising an error.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCellState;

  public DailyChallengeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfCellState = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `daily_challenge`(`year`,`month`,`day`,`is_completed`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final CellState value = (CellState) entity;
        stmt.bindLong(1, value.year);
        stmt.bindLong(2, value.month);
        stmt.bindLong(3, value.day);
        final int _tmp;
        // Booleans are bound as 1 or 0, which is the value the is_completed=1 filter in
        // countCompleted matches.
        _tmp = value.completed ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `daily_challenge` SET `year` = ?,`month` = ?,`day` = ?,`is_completed` = ? WHERE `year` = ? AND `month` = ? AND `day` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final CellState value = (CellState) entity;
        stmt.bindLong(1, value.year);
        stmt.bindLong(2, value.month);
        stmt.bindLong(3, value.day);
        final int _tmp;
        _tmp = value.completed ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.year);
        stmt.bindLong(6, value.month);
        stmt.bindLong(7, value.day);
      }
    };
  }

  /**
   * Runs the single insert in its own transaction and returns the new row id. When called inside
   * ProgressRepository's runInTransaction, this transaction nests in the outer one.
   */
  public long insert(CellState cellState) {
    this.database.beginTransaction();
    try {
      long _result = __insertionAdapterOfCellState.insertAndReturnId(cellState);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the first matching row for that day, or null when the day has no row. is_completed is
   * turned back into a boolean through AppUtils.equalsOne.
   */
  public CellState getChallenge(int year, int month, int day) {
    final String _sql = "select * from daily_challenge where year=? and month=? and day=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    _argIndex = 3;
    _statement.bindLong(_argIndex, day);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are looked up by name, so getColumnIndexOrThrow throws if the result lacks
      // one of these columns.
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final CellState _result;
      if(_cursor.moveToFirst()) {
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final boolean _tmpIsCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _tmpIsCompleted = AppUtils.equalsOne(_tmp);
        _result = new CellState(_tmpYear,_tmpMonth,_tmpDay,_tmpIsCompleted);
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
   * Counts the days of one month marked completed. Example: completed rows for days 3, 7 and 12 of
   * a month give 3. count(*) always yields one row, so the 0 fallback covers only an empty cursor.
   */
  public int countCompleted(int year, int month) {
    final String _sql = "select count(*) from daily_challenge where year=? and month=? and is_completed=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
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
   * The query has no ORDER BY, so which row comes back is left to SQLite. Returns null when the
   * table is empty.
   */
  public CellState getFirstChallenge() {
    final String _sql = "SELECT * FROM daily_challenge limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final CellState _result;
      if(_cursor.moveToFirst()) {
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final boolean _tmpIsCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _tmpIsCompleted = AppUtils.equalsOne(_tmp);
        _result = new CellState(_tmpYear,_tmpMonth,_tmpDay,_tmpIsCompleted);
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
