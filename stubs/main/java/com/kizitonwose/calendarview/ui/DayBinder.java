// Stand-in for com.kizitonwose.calendarview.ui.DayBinder of kizitonwose CalendarView 0.3.x
// (JitPack, not served here): makes a container for each day cell view and binds a day to it.
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {
  T create(View view);

  void bind(T container, CalendarDay day);
}
