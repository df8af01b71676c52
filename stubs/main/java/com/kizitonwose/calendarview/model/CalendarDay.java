// Stand-in for com.kizitonwose.calendarview.model.CalendarDay of kizitonwose CalendarView 0.3.x
// (JitPack, not served here): one day cell of a month page.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

public final class CalendarDay {
  private final LocalDate date;
  private final DayOwner owner;

  public CalendarDay(LocalDate date, DayOwner owner) {
    this.date = date;
    this.owner = owner;
  }

  public LocalDate getDate() {
    return date;
  }

  public DayOwner getOwner() {
    return owner;
  }
}
