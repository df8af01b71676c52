/*
 * Stores one trophy row per year and month with a completion flag, and reads a single month's row
 * back as a CellPosition. Inserts replace any row that conflicts. getTrophy binds year and month,
 * maps the first matching row, then closes its cursor and releases the pooled statement in
 * finally.
 */
package app.progress.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import ads.core.AppUtils;

import app.level.model.CellPosition;

@SuppressWarnings("unchecked")
public final class TrophyDaoImpl implements TrophyDao {
  public final RoomDatabase database;

  /**
   * Holds the INSERT OR REPLACE statement for trophy rows. The bind order year, month,
   * is_completed matches the column list in createQuery.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCellPosition;

  public TrophyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfCellPosition = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trophy`(`year`,`month`,`is_completed`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final CellPosition value = (CellPosition) entity;
        stmt.bindLong(1, value.year);
        stmt.bindLong(2, value.month);
        final int _tmp;
        _tmp = value.completed ? 1 : 0;
        // completed is stored as 1 or 0 and read back through AppUtils.equalsOne.
        stmt.bindLong(3, _tmp);
      }
    };
    new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `trophy` SET `year` = ?,`month` = ?,`is_completed` = ? WHERE `year` = ? AND `month` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final CellPosition value = (CellPosition) entity;
        stmt.bindLong(1, value.year);
        stmt.bindLong(2, value.month);
        final int _tmp;
        _tmp = value.completed ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.year);
        stmt.bindLong(5, value.month);
      }
    };
  }

  /**
   * Returns null when the month has no row. A row stored with is_completed 0 comes back as a
   * CellPosition with completed false, so a missing trophy and an unfinished one stay distinct.
   */
  public CellPosition getTrophy(int year, int month) {
    final String _sql = "select * from trophy where year=? and month=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final CellPosition _result;
      if(_cursor.moveToFirst()) {
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = AppUtils.equalsOne(_tmp);
        _result = new CellPosition(_tmpYear,_tmpMonth,_tmpCompleted);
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
