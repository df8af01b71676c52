package app.progress.dao;

import android.database.Cursor;

import b.s.b_2;
import b.s.c_2;
import b.s.e_2;
import b.s.g_2;
import b.t.a.f_2;

import ads.core.AppUtils;

import app.level.model.CellPosition;

@SuppressWarnings("unchecked")
public final class TrophyDaoImpl implements TrophyDao {
  public final e_2 database;

  public final c_2 __insertionAdapterOfCellPosition;

  public TrophyDaoImpl(e_2 database) {
    this.database = database;
    this.__insertionAdapterOfCellPosition = new c_2(database) {
      @Override
      public String c() {
        // A conflicting row is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `trophy`(`year`,`month`,`is_completed`) VALUES (?,?,?)";
      }

      @Override
      public void a(f_2 stmt, Object entity) {
        final CellPosition value = (CellPosition) entity;
        stmt.a(1, value.row);
        stmt.a(2, value.column);
        final int _tmp;
        _tmp = value.flipped ? 1 : 0;
        // flipped is stored as 1 or 0 and read back through AppUtils.equalsOne.
        stmt.a(3, _tmp);
      }
    };
    new b_2(database) {
      @Override
      public String c() {
        return "UPDATE OR REPLACE `trophy` SET `year` = ?,`month` = ?,`is_completed` = ? WHERE `year` = ? AND `month` = ?";
      }

      @Override
      public void a(f_2 stmt, Object entity) {
        final CellPosition value = (CellPosition) entity;
        stmt.a(1, value.row);
        stmt.a(2, value.column);
        final int _tmp;
        _tmp = value.flipped ? 1 : 0;
        stmt.a(3, _tmp);
        stmt.a(4, value.row);
        stmt.a(5, value.column);
      }
    };
  }

  /**
   * Returns null when the year and month have no trophy row.
   */
  public CellPosition getTrophy(int year, int month) {
    final String _sql = "select * from trophy where year=? and month=?";
    final g_2 _statement = g_2.a(_sql, 2);
    int _argIndex = 1;
    _statement.a(_argIndex, year);
    _argIndex = 2;
    _statement.a(_argIndex, month);
    final Cursor _cursor = database.a(_statement);
    try {
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfFlipped = _cursor.getColumnIndexOrThrow("is_completed");
      final CellPosition _result;
      if(_cursor.moveToFirst()) {
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final boolean _tmpFlipped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFlipped);
        _tmpFlipped = AppUtils.equalsOne(_tmp);
        _result = new CellPosition(_tmpYear,_tmpMonth,_tmpFlipped);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
