/*
 * Writes weekday titles into each month header, ordered to start on the first day of the week for
 * the default locale. Each title is the first three letters of the DayOfWeek constant's name, so
 * titles are upper-case English, such as "MON". A holder is filled only once, and weekTitles then
 * points at that holder's title views.
 */
package app.trophy.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Week title adapter
 */
public class WeekTitleAdapter
    implements MonthHeaderFooterBinder<WeekTitleAdapter.WeekTitleHolder> {
  public List<TextView> weekTitles;

  public void bind(WeekTitleHolder weekTitleHolder,
      CalendarMonth item) {
    // The tag marks a holder as filled, so titles are set once and are not redone on rebind.
    // Titles are filled only once per holder
    if (weekTitleHolder.titleLayout.getTag() == null) {
      weekTitleHolder.titleLayout.setTag(item.getYearMonth());

      DayOfWeek firstDayOfWeek =
          WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();

      DayOfWeek[] days = DayOfWeek.values();

      // Rotate the days so the week starts at the locale's first day
      DayOfWeek[] left = Arrays.copyOfRange(days,
          firstDayOfWeek.ordinal(),
          days.length);

      DayOfWeek[] right = Arrays.copyOfRange(days, 0, firstDayOfWeek.ordinal());

      DayOfWeek[] orderedDays = Arrays.copyOf(left, left.length + right.length
      );
      System.arraycopy(right, 0, orderedDays, left.length, right.length);

      ViewGroup titleLayout = weekTitleHolder.titleLayout;
      List list = new ArrayList<>();
      // Each child of the title layout is taken as a TextView, one per day, in order.
      for (int i = 0; i < titleLayout.getChildCount(); i++) {
        list.add(titleLayout.getChildAt(i));
      }
      weekTitles = list;
      for (int i = 0; i < weekTitles.size(); i++) {
        weekTitles.get(i).setText(
            orderedDays[i].name().substring(0, 3)
        );
      }
    }
  }

  public WeekTitleHolder create(View itemView) {
    return new WeekTitleHolder(itemView);
  }

  public static class WeekTitleHolder
      extends ViewContainer {
    public LinearLayout titleLayout;

    public WeekTitleHolder(View itemView) {
      super(itemView);

      titleLayout = itemView.findViewById(R.id.weekTitleLayout);
    }
  }
}
