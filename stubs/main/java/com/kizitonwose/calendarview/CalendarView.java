// Stand-in for com.kizitonwose.calendarview.CalendarView of kizitonwose CalendarView 0.3.x
// (JitPack, not served here): a horizontally paged list of months. Each page is the month header
// (app:cv_monthHeaderResource) over rows of whole weeks of day cells (app:cv_dayViewResource),
// bound through the day and month header binders set on the view. The attributes are declared in
// the app's res/values/attrs.xml, so they are read through the app's R.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class CalendarView extends RecyclerView {
  /** A month spans at most six weeks. */
  private static final int MAX_ROWS = 6;

  private final int dayViewResource;
  private final int monthHeaderResource;
  private final LinearLayoutManager layoutManager;
  private final List<CalendarMonth> months = new ArrayList<>();
  private int dayWidth;
  private int dayHeight;
  private DayBinder<ViewContainer> dayBinder;
  private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
  private Function1<? super CalendarMonth, Unit> monthScrollListener;
  private YearMonth reportedMonth;

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
    dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0);
    // Only a month header is read; the library's cv_monthFooterResource footer is not supported by
    // this stub.
    monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0);
    a.recycle();
    // Always horizontal and snapping one page per month; the library's cv_orientation,
    // cv_scrollMode and in/out date style attributes are not read here.
    layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
    setLayoutManager(layoutManager);
    new PagerSnapHelper().attachToRecyclerView(this);
    // A changed month is bound again in place, without a cross-fade.
    ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    setAdapter(new MonthAdapter());
  }

  /**
   * Unlike the library, which sizes an unset day to a seventh of the view's width, an unset width
   * or height stays 0 and gives 0 px cells. Sizes are read only when a page holder is created, so
   * a later call leaves existing pages unchanged.
   */
  public void setDayWidth(int dayWidth) {
    this.dayWidth = dayWidth;
  }

  public void setDayHeight(int dayHeight) {
    this.dayHeight = dayHeight;
  }

  @SuppressWarnings("unchecked")
  public void setDayBinder(DayBinder<?> dayBinder) {
    this.dayBinder = (DayBinder<ViewContainer>) dayBinder;
  }

  @SuppressWarnings("unchecked")
  public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> monthHeaderBinder) {
    this.monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) monthHeaderBinder;
  }

  /** Called with the month that is shown once a scroll has settled on a new month. */
  public void setMonthScrollListener(Function1<? super CalendarMonth, Unit> listener) {
    this.monthScrollListener = listener;
  }

  /** Shows the months from startMonth to endMonth, weeks starting at firstDayOfWeek. */
  public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
    months.clear();
    reportedMonth = null;
    for (YearMonth ym = startMonth; !ym.isAfter(endMonth); ym = ym.plusMonths(1)) {
      LocalDate last = ym.atEndOfMonth();
      LocalDate day = ym.atDay(1);
      day = day.minusDays((day.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7);
      List<List<CalendarDay>> weeks = new ArrayList<>();
      while (!day.isAfter(last)) {
        List<CalendarDay> week = new ArrayList<>(7);
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
          YearMonth owner = YearMonth.from(day);
          week.add(new CalendarDay(day, owner.isBefore(ym) ? DayOwner.PREVIOUS_MONTH
              : owner.isAfter(ym) ? DayOwner.NEXT_MONTH : DayOwner.THIS_MONTH));
        }
        weeks.add(week);
      }
      months.add(new CalendarMonth(ym, weeks));
    }
    getAdapter().notifyDataSetChanged();
  }

  public void scrollToMonth(YearMonth month) {
    int position = indexOf(month);
    if (position >= 0) {
      layoutManager.scrollToPositionWithOffset(position, 0);
      post(() -> notifyMonthScrolled(position));
    }
  }

  public void smoothScrollToMonth(YearMonth month) {
    int position = indexOf(month);
    if (position >= 0) {
      smoothScrollToPosition(position);
    }
  }

  /** Scrolls to the month page on which the date shows with the given owner. */
  public void scrollToDate(LocalDate date, DayOwner owner) {
    YearMonth month = YearMonth.from(date);
    scrollToMonth(owner == DayOwner.PREVIOUS_MONTH ? month.plusMonths(1)
        : owner == DayOwner.NEXT_MONTH ? month.minusMonths(1) : month);
  }

  /** Binds the cells of the date's month again. */
  public void notifyDateChanged(LocalDate date) {
    int position = indexOf(YearMonth.from(date));
    if (position >= 0) {
      getAdapter().notifyItemChanged(position);
    }
  }

  /** Binds every cell and header again. */
  public void notifyCalendarChanged() {
    getAdapter().notifyDataSetChanged();
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    if (state == SCROLL_STATE_IDLE) {
      notifyMonthScrolled(layoutManager.findFirstCompletelyVisibleItemPosition());
    }
  }

  private void notifyMonthScrolled(int position) {
    if (position < 0 || position >= months.size()) {
      return;
    }
    CalendarMonth month = months.get(position);
    if (monthScrollListener != null && !month.getYearMonth().equals(reportedMonth)) {
      reportedMonth = month.getYearMonth();
      monthScrollListener.invoke(month);
    }
  }

  private int indexOf(YearMonth month) {
    for (int i = 0; i < months.size(); i++) {
      if (months.get(i).getYearMonth().equals(month)) {
        return i;
      }
    }
    return -1;
  }

  private static final class MonthHolder extends RecyclerView.ViewHolder {
    final ViewContainer header;
    final LinearLayout[] rows = new LinearLayout[MAX_ROWS];
    final ViewContainer[][] days = new ViewContainer[MAX_ROWS][7];

    MonthHolder(LinearLayout page, ViewContainer header) {
      super(page);
      this.header = header;
    }
  }

  private final class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      LinearLayout page = new LinearLayout(parent.getContext());
      page.setOrientation(LinearLayout.VERTICAL);
      page.setLayoutParams(new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      ViewContainer header = null;
      if (monthHeaderResource != 0) {
        View headerView = inflater.inflate(monthHeaderResource, page, false);
        page.addView(headerView);
        header = monthHeaderBinder != null ? monthHeaderBinder.create(headerView) : null;
      }
      MonthHolder holder = new MonthHolder(page, header);
      for (int r = 0; r < MAX_ROWS; r++) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        page.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.rows[r] = row;
        for (int c = 0; c < 7; c++) {
          View cell = inflater.inflate(dayViewResource, row, false);
          row.addView(cell, new LinearLayout.LayoutParams(dayWidth, dayHeight));
          holder.days[r][c] = dayBinder.create(cell);
        }
      }
      return holder;
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
      CalendarMonth month = months.get(position);
      if (holder.header != null) {
        monthHeaderBinder.bind(holder.header, month);
      }
      List<List<CalendarDay>> weeks = month.getWeekDays();
      for (int r = 0; r < MAX_ROWS; r++) {
        holder.rows[r].setVisibility(r < weeks.size() ? View.VISIBLE : View.GONE);
        for (int c = 0; r < weeks.size() && c < 7; c++) {
          dayBinder.bind(holder.days[r][c], weeks.get(r).get(c));
        }
      }
    }

    @Override
    public int getItemCount() {
      return months.size();
    }
  }
}
