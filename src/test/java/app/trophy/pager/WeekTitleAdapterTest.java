/*
 * Sets up the fragment_challenge calendar from August to October 2019. WeekTitleAdapter is the
 * header binder, and a day binder records every bound day. The test then checks the week titles
 * under the US locale, the padding days around October, and the months the scroll listener
 * reports. The default locale is saved when the instance is built and restored after each test.
 */
package app.trophy.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/** The challenge tab's calendar as fragment_challenge declares it, with the week title binder. */
@RunWith(RobolectricTestRunner.class)
public class WeekTitleAdapterTest {
  /**
   * Captured before the test changes the default, so restoreLocale can put it back.
   */
  private final Locale locale = Locale.getDefault();

  @After
  public void restoreLocale() {
    Locale.setDefault(locale);
  }

  @Test
  public void monthPagesShowWeekTitlesAndWholeWeeksAndReportTheShownMonth() {
    // The titles follow the default locale. US gives SUN first and SAT last.
    Locale.setDefault(Locale.US);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View root = LayoutInflater.from(activity).inflate(R.layout.fragment_challenge, null);
    activity.setContentView(root);
    CalendarView calendar = root.findViewById(R.id.calenderView);
    List<CalendarDay> bound = new ArrayList<>();
    List<YearMonth> shown = new ArrayList<>();
    calendar.setDayWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp_308) / 7);
    calendar.setDayHeight(activity.getResources().getDimensionPixelSize(R.dimen.dp_308) / 7);
    calendar.setDayBinder(new DayBinder<ViewContainer>() {
      @Override public ViewContainer create(View view) {
        return new ViewContainer(view);
      }

      @Override public void bind(ViewContainer container, CalendarDay day) {
        bound.add(day);
      }
    });
    calendar.setMonthHeaderBinder(new WeekTitleAdapter());
    // The range is August to October 2019, weeks start on Sunday, and the calendar scrolls to the
    // last month.
    calendar.setup(YearMonth.of(2019, 8), YearMonth.of(2019, 10), DayOfWeek.SUNDAY);
    calendar.scrollToMonth(YearMonth.of(2019, 10));
    // The listener is set before the looper runs, so the report for the initial scroll to October
    // is caught.
    calendar.setMonthScrollListener(month -> {
      shown.add(month.getYearMonth());
      return Unit.INSTANCE;
    });
    shadowOf(Looper.getMainLooper()).idle();

    LinearLayout titles = calendar.findViewById(R.id.weekTitleLayout);
    assertEquals("SUN", ((TextView) titles.getChildAt(0)).getText().toString());
    assertEquals("SAT", ((TextView) titles.getChildAt(6)).getText().toString());
    // October 2019 runs from a Tuesday to a Thursday: five rows from 29 September to 2 November.
    int first = 0;
    // Finds 29 September in the recorded binds, the Sunday that opens October's first row.
    while (!bound.get(first).getDate().equals(LocalDate.of(2019, 9, 29))) {
      first++;
    }
    assertEquals(DayOwner.PREVIOUS_MONTH, bound.get(first).getOwner());
    assertEquals(DayOwner.THIS_MONTH, bound.get(first + 2).getOwner());
    // Five rows of seven make 35 cells, indexed 0 to 34. The first cell plus 2 is 1 October, a
    // Tuesday, and the first cell plus 34 is 2 November, the last cell.
    assertEquals(LocalDate.of(2019, 11, 2), bound.get(first + 34).getDate());
    assertEquals(DayOwner.NEXT_MONTH, bound.get(first + 34).getOwner());
    // So far only October has been reported.
    assertEquals(Arrays.asList(YearMonth.of(2019, 10)), shown);

    // The smooth scroll back to August gets two seconds of looper time. The listener then reports
    // August, with no September reported in between.
    calendar.smoothScrollToMonth(YearMonth.of(2019, 8));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(Arrays.asList(YearMonth.of(2019, 10), YearMonth.of(2019, 8)), shown);
  }
}
