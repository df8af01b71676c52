// Stand-in for com.kizitonwose.calendarview.ui.ViewContainer of kizitonwose CalendarView 0.3.x
// (JitPack, not served here): holds the view of a day cell or month header.
package com.kizitonwose.calendarview.ui;

import android.view.View;

public class ViewContainer {
  private final View view;

  public ViewContainer(View view) {
    this.view = view;
  }

  public final View getView() {
    return view;
  }
}
