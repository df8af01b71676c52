/*
 * Binds each day cell of a month calendar: it fills the day number, decides whether the day can be
 * clicked, shows a trophy star for completed days and draws the selection. selectedDate is set by
 * the constructor and by clicks, and is compared on every bind. lastStar keeps the star view of
 * the selected cell so other code can find its position on screen.
 */
package app.trophy.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.trophy.util.TrophyUtils;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.LocalDate;

import java.util.Calendar;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Calendar view adapter
 */
public class CalendarAdapter
    implements DayBinder<CalendarAdapter.DayViewHolder> {
  public LocalDate selectedDate;

  public OnDayClickListener listener;

  /**
   * When true, a completed day that matches the SelectedDateHolder date shows its number instead
   * of the star.
   */
  public boolean highlightSelected;

  /**
   * Updated on a click and whenever the selected cell is bound.
   */
  public ImageView lastStar;

  public CalendarAdapter(OnDayClickListener listener,
      LocalDate currentDate, boolean highlightSelected) {
    this.listener = listener;
    this.selectedDate = currentDate;
    this.highlightSelected = highlightSelected;
  }

  public interface OnDayClickListener {
    /**
     * Called on day item click
     *
     * @param day item day
     */
    void onDayClick(CalendarDay day);
  }

  public void bind(DayViewHolder dayViewHolder,
      CalendarDay data) {
    // Days of the previous and next month render as blank grey-on-white cells; only THIS_MONTH
    // shows the day number and can become clickable. A recycled cell first drops the click of the
    // day it showed before.
    dayViewHolder.getView().setOnClickListener(null);
    switch (data.getOwner()) {
      case PREVIOUS_MONTH:
      case NEXT_MONTH:
        dayViewHolder.dayText.setText("");
        dayViewHolder.dayText.setBackgroundResource(R.color.white);
        dayViewHolder.dayText.setTextColor(
            dayViewHolder.dayText.getContext().getResources()
                .getColor(R.color.fontD8));
        break;
      case THIS_MONTH:
        dayViewHolder.dayText.setText(data.getDate().getDayOfMonth() + "");

        // Calendar months start at 0, hence the −1; the time of day is left as now, so today
        // passes the check and tomorrow does not.
        Calendar c = Calendar.getInstance();
        c.set(data.getDate().getYear(), data.getDate().getMonthValue() - 1,
            data.getDate().getDayOfMonth());

        // Only days up to now can be clicked
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
          // A click reports the day and then records it as selected; this handler redraws no cell
          // itself.
          dayViewHolder.getView().setOnClickListener(view -> {
            if (this.listener != null) {
              this.listener.onDayClick(data);
            }
            this.selectedDate = data.getDate();
            lastStar = dayViewHolder.starIcon;
          });
          dayViewHolder.dayText.setTextColor(
              dayViewHolder.dayText.getContext().getResources()
                  .getColor(R.color.fontC333));
        } else {
          dayViewHolder.dayText.setTextColor(
              dayViewHolder.dayText.getContext().getResources()
                  .getColor(R.color.fontD8));
        }

        break;
    }

    //show trophy image
    boolean finished = TrophyUtils.isDateCompleted(data.getDate());

    // The star appears only for a completed day of the shown month; otherwise the number shows and
    // the star is set INVISIBLE, which still takes layout space.
    if (!finished || data.getOwner() != DayOwner.THIS_MONTH) {
      dayViewHolder.starIcon.setVisibility(View.INVISIBLE);
      dayViewHolder.dayText.setVisibility(View.VISIBLE);
    } else {
      //Handle mark finish
      if (!highlightSelected || SelectedDateHolder.getInstance().selectedDate
          == null || SelectedDateHolder.getInstance().selectedDate
          .compareTo(data.getDate()) != 0) {
        dayViewHolder.starIcon.setVisibility(View.VISIBLE);
        dayViewHolder.dayText.setVisibility(View.GONE);
      } else {

        dayViewHolder.starIcon.setVisibility(View.INVISIBLE);
        //should hide completed icon when mark a date
        dayViewHolder.dayText.setVisibility(View.VISIBLE);
      }
    }

    // The selected day is handled last, so its number stays visible even over a star, with the
    // selection background, white text and medium font. Every other cell is reset to a white
    // background and normal font, which clears a highlight left from recycling.
    if (data.getDate().equals(selectedDate)
        && data.getOwner() == DayOwner.THIS_MONTH) {
      dayViewHolder.dayText.setVisibility(View.VISIBLE);
      dayViewHolder.dayText.setBackgroundResource(
          R.drawable.bg_date_select);
      dayViewHolder.dayText.setTextColor(
          dayViewHolder.dayText.getContext().getResources()
              .getColor(R.color.white));
      lastStar = dayViewHolder.starIcon;
      dayViewHolder.dayText.setTextAppearance(
          dayViewHolder.dayText.getContext(), R.style.mediumFont);
    } else {
      dayViewHolder.dayText.setBackgroundResource(R.color.white);
      dayViewHolder.dayText.setTextAppearance(
          dayViewHolder.dayText.getContext(), R.style.normalFont);
    }
  }

  public class DayViewHolder
      extends ViewContainer {
    public TextView dayText;

    public ImageView starIcon;

    public DayViewHolder(View itemView) {
      super(itemView);

      dayText = itemView.findViewById(R.id.dayTv);
      starIcon = itemView.findViewById(R.id.iv_star);
    }
  }

  public DayViewHolder create(View itemView) {
    return new DayViewHolder(itemView);
  }
}
