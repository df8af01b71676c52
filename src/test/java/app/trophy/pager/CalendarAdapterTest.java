/*
 * Binds CalendarAdapter and WeekTitleAdapter to the fragment_challenge CalendarView and checks the
 * day cells. A played day shows its star instead of its number. The selected day's text is white.
 * A click reports the day and moves the selection. A reused cell bound to a future day or another
 * month's day ignores clicks. cell() finds a day's cell by walking the page's view tree.
 */
package app.trophy.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.level.model.CellState;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/** The challenge calendar bound through CalendarAdapter, as ChallengeFragmentBase joins them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

  /** The cell of this month's day on the page, found by the number it shows. */
  private static View cell(ViewGroup group, String day) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      // Matching is on text, so it still works when dayTv is GONE, as it is for a played day. The
      // first match in depth-first order wins.
      if (child.getId() == R.id.dayTv && day.contentEquals(((TextView) child).getText())) {
        // Returns the parent group, the whole cell, so callers can reach its sibling iv_star as
        // well as dayTv.
        return group;
      }
      if (child instanceof ViewGroup) {
        // Recursion walks down through the page, weeks and cells until a matching dayTv is found.
        View found = cell((ViewGroup) child, day);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void playedDaysShowTheirStarAndAPickedDayBecomesTheSelection() {
    // Last month is used so that days 3, 4 and 10 all lie in the past and accept clicks.
    YearMonth month = YearMonth.now().minusMonths(1);
    ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao())
        .insert(new CellState(month.getYear(), month.getMonthValue(), 3, true));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View root = LayoutInflater.from(activity).inflate(R.layout.fragment_challenge, null);
    activity.setContentView(root);
    CalendarView calendar = root.findViewById(R.id.calenderView);
    List<CalendarDay> picked = new ArrayList<>();
    // The callback records the day and redraws the calendar, so the new selection is bound again.
    CalendarAdapter days = new CalendarAdapter(day -> {
      picked.add(day);
      calendar.notifyCalendarChanged();
    }, month.atDay(10), false);
    // Seven columns across dp_308 give square cells of one seventh of that width.
    calendar.setDayWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp_308) / 7);
    calendar.setDayHeight(activity.getResources().getDimensionPixelSize(R.dimen.dp_308) / 7);
    calendar.setDayBinder(days);
    calendar.setMonthHeaderBinder(new WeekTitleAdapter());
    // The range runs from last month to the current month, with weeks starting on Sunday.
    calendar.setup(month, YearMonth.now(), DayOfWeek.SUNDAY);
    calendar.scrollToMonth(month);
    shadowOf(Looper.getMainLooper()).idle();

    // Position 0 is the first month in the range, the one scrolled to.
    ViewGroup page = (ViewGroup) calendar.getLayoutManager().findViewByPosition(0);
    View played = cell(page, "3");
    assertEquals(View.VISIBLE, played.findViewById(R.id.iv_star).getVisibility());
    assertEquals(View.GONE, played.findViewById(R.id.dayTv).getVisibility());
    // An unplayed day keeps its star INVISIBLE rather than GONE, so the star still takes up space.
    assertEquals(View.INVISIBLE, cell(page, "4").findViewById(R.id.iv_star).getVisibility());
    int white = activity.getResources().getColor(R.color.white);
    assertEquals(white, ((TextView) cell(page, "10").findViewById(R.id.dayTv)).getCurrentTextColor());

    // Clicking day 4 moves the selection away from day 10.
    cell(page, "4").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(month.atDay(4), picked.get(0).getDate());
    assertEquals(month.atDay(4), days.selectedDate);
    // The page is fetched again, because the redraw may have rebound or replaced its views.
    page = (ViewGroup) calendar.getLayoutManager().findViewByPosition(0);
    assertEquals(white, ((TextView) cell(page, "4").findViewById(R.id.dayTv)).getCurrentTextColor());
    // The previous selection, day 10, loses its white text.
    assertNotEquals(white, ((TextView) cell(page, "10").findViewById(R.id.dayTv)).getCurrentTextColor());
  }

  @Test
  public void aCellRecycledFromAPastDayToAFutureOrOutsideDayIsNotClickable() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<CalendarDay> picked = new ArrayList<>();
    // Today is the selected date, and nothing has been picked yet.
    CalendarAdapter days = new CalendarAdapter(picked::add, LocalDate.now(), false);
    // A single holder is rebound three times, the way recycling reuses a cell.
    CalendarAdapter.DayViewHolder cell =
        days.create(LayoutInflater.from(activity).inflate(R.layout.calendar_day, null));
    LocalDate past = LocalDate.now().minusMonths(1);
    // The first bind, a past day of this month, makes the cell clickable.
    days.bind(cell, new CalendarDay(past, DayOwner.THIS_MONTH));
    days.bind(cell, new CalendarDay(LocalDate.now().plusMonths(1), DayOwner.THIS_MONTH));
    // A click after rebinding to a future day must not reach the callback.
    cell.getView().performClick();
    days.bind(cell, new CalendarDay(past, DayOwner.NEXT_MONTH));
    // A past day owned by the next month must not reach the callback either, so picked stays
    // empty.
    cell.getView().performClick();
    assertTrue(picked.isEmpty());
  }
}
