// Stand-in for com.kizitonwose.calendarview.model.DayOwner of kizitonwose CalendarView 0.3.x
// (JitPack, not served here): which month a day cell of a month page belongs to.
package com.kizitonwose.calendarview.model;

public enum DayOwner {
  PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
