// Stand-in for com.kizitonwose.calendarview.model.CalendarMonth of kizitonwose CalendarView 0.3.x
// (JitPack, not served here): one month page, its days in rows of whole weeks.
package com.kizitonwose.calendarview.model;

import java.util.List;

import org.threeten.bp.YearMonth;

public final class CalendarMonth {
  private final YearMonth yearMonth;
  private final List<List<CalendarDay>> weekDays;

  public CalendarMonth(YearMonth yearMonth, List<List<CalendarDay>> weekDays) {
    this.yearMonth = yearMonth;
    this.weekDays = weekDays;
  }

  public YearMonth getYearMonth() {
    return yearMonth;
  }

  public List<List<CalendarDay>> getWeekDays() {
    return weekDays;
  }
}
