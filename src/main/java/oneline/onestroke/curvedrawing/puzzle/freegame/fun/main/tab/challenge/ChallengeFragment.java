/*
 * Runs the challenge tab, which shows a month calendar, a trophy pager kept on the same month, a
 * weekday legend and buttons that log an event before they open the trophy screen or the help
 * dialog. Tapping a date stores it in selectedDate, redraws the calendar and highlights that
 * weekday in the legend. When the calendar scrolls to a month, onMonthChanged updates the title
 * and moves the pager to the page for that month, with pageLock guarding the update. The arrow
 * buttons move the pager one page, and the views are filled in by ChallengeFragment_ViewBinding
 * before these handlers run.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kizitonwose.calendarview.CalendarView;

import ads.core.AppUtils;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;

import game.calendar.CalendarState;

import app.trophy.pager.CalendarAdapter;
import app.trophy.pager.MonthItem;
import app.trophy.pager.TrophyPagerAdapter;
import app.trophy.pager.WeekTitleAdapter;

import app.trophy.util.TrophyUtils;

import game.screen.fragment.ChallengeFragmentBase;

import kotlin.Unit;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.YearMonth;

import org.threeten.bp.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.dialog.ChallengeHelpDialog;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.obvinex.ObviNexActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChallengeFragment extends ChallengeFragmentBase {

    public ImageView helpBtn;

    public RelativeLayout obviNexBtn;

    public TextView tvTrophyHint;

    public TextView startBtn;

    public ImageView leftImg;

    public TextView calenderTV;

    public ImageView rightImg;

    public CalendarView calendarView;

    public RelativeLayout trophyContainer;

    public ViewPager trophyViewPager;

    public ScrollView scrollView;

    public WeekTitleAdapter monthBinder;
    public CalendarAdapter dayBinder;
    public TrophyPagerAdapter trophyPagerAdapter;

    /**
     * Holds seven slots in the same order as legendTextIds, and every slot starts as null, so each
     * one must be set before highlightLegend runs.
     */
    public TextView[] legendTexts = new TextView[7];

    public int[] legendTextIds = {
            R.id.legendText1,
            R.id.legendText2,
            R.id.legendText3,
            R.id.legendText4,
            R.id.legendText5,
            R.id.legendText6,
            R.id.legendText7,
    };

    public List<MonthItem> trophies = new ArrayList<>();

    /**
     * Earliest month the calendar and pager cover, read from CalendarState when the fragment is
     * built, and page 0 of the trophy pager.
     */
    public YearMonth firstMonth = YearMonth.of(CalendarState.getInstance().year, CalendarState.getInstance().month);

    /**
     * Latest month covered, fixed at the time the fragment is built, so it does not move forward
     * while the fragment stays alive.
     */
    public YearMonth lastMonth = YearMonth.now();

    public LocalDate startDate;
    public LocalDate endDate;
    public LocalDate selectedDate;

    public ChallengeFragment() {
        // Required empty public constructor
    }

    public void onDateSelected(CalendarDay day) {
        selectedDate = day.getDate();
        // Redraws the day cells so the mark moves to the new date.
        calendarView.notifyCalendarChanged();


        // DayOfWeek numbers Monday as 1 through Sunday as 7, so % 7 puts Sunday at legend index 0
        // and leaves Monday at 1; for example, Sunday gives 7 % 7 = 0.
        highlightLegend(day.getDate().getDayOfWeek().getValue() % 7);

        AppUtils.logAtLevel(2, "OL-UI", "click_btn_date: " + selectedDate.toString());

    }

    public void onTrophyIndicatorClick(View v) {
        AppUtils.trackEvent("src_challenge", new String[]{"click_btn_trophyindicator", "1"});
        AppUtils.trackEvent("src_trophy", new String[]{"show_from", "btn"});
        ObviNexActivity.start(context);
        ChallengeFragment.this.activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    public void onPreviousMonthClick(View v) {
        // Moves the trophy pager one month back, and the calendar follows when the pager's month
        // change reaches onMonthChanged.
        trophyViewPager.setCurrentItem(trophyViewPager.getCurrentItem() - 1);
    }

    public void onNextMonthClick(View v) {
        trophyViewPager.setCurrentItem(trophyViewPager.getCurrentItem() + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown as completed months over the number of Month constants, for example "3/N".
        tvTrophyHint.setText(TrophyUtils.countCompletedMonths() + "/" + Month.values().length);
    }

    /**
     * Shows selectedDate after it was set from outside: its month, its cell and the legend.
     */
    public void refreshCalendar() {
        // The day binder gets the date before notifyCalendarChanged, so the redraw marks the right
        // cell.
        dayBinder.selectedDate = selectedDate;
        calendarView.scrollToMonth(YearMonth.from(selectedDate));
        calendarView.notifyCalendarChanged();
        showSelectedDayAndMonth();
    }

    public final void showSelectedDayAndMonth() {
        highlightLegend(selectedDate.getDayOfWeek().getValue() % 7);
        updateMonthTitle(YearMonth.from(selectedDate));
    }

    /**
     * Sets the selected index to the dark colour and all others to the light one, so a value
     * outside 0 to 6 leaves every legend entry light.
     */
    public final void highlightLegend(int selected) {
        for (int i = 0; i < legendTexts.length; i++) {
            TextView text = legendTexts[i];

            if (i == selected) {
                text.setTextColor(text.getContext().getResources().getColor(R.color.fontC333));
            } else {
                text.setTextColor(text.getContext().getResources().getColor(R.color.fontD8));

            }
        }
    }

    public void onTrophyClick() {
        AppUtils.trackEvent("src_challenge", new String[]{"click_btn_trophy", "1"});
        AppUtils.trackEvent("src_trophy", new String[]{"show_from", "img"});
        ObviNexActivity.start(context);
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    public void onHelpClick(View v) {

        AppUtils.trackEvent("src_challenge", new String[]{"click_btn_help", "1"});
        AppUtils.trackEvent("scr_dc_help", new String[]{"show_from", "clickhelp"});

        ChallengeHelpDialog dialog = new ChallengeHelpDialog();
        dialog.show(getChildFragmentManager(), "ChallengeHelpDialog");

    }

    public Unit onMonthChanged(CalendarMonth month) {
        // skips the update while another one holds the lock
        if(pageLock.tryLock()) {
            try {
                updateMonthTitle(month.getYearMonth());
                if(trophyViewPager != null) {
                    // The page index is the number of months from firstMonth; for example, a
                    // firstMonth of January 2021 and a month of March 2021 give page 2.
                    trophyViewPager.setCurrentItem((int) ChronoUnit.MONTHS.between(firstMonth, month.getYearMonth()));
                }

            } finally {
                pageLock.unlock();
            }
        }
        // Returns null as the Kotlin Unit result that the calendar's month callback expects.
        return null;
    }

    /**
     * Shows the month and year in the title and hides the arrow at the first or last month.
     *
     * @param yearMonth the month to show
     */
    public final void updateMonthTitle(YearMonth yearMonth) {

        // Does nothing until the views are bound, because unbind sets calenderTV back to null;
        // leftImg and rightImg are used as if they were bound at the same time.
        if(calenderTV != null) {
            calenderTV.setText(AppUtils.getMonthName(context, yearMonth.getMonthValue()) + " " + yearMonth.getYear());
            // lastMonth is checked first, so when firstMonth and lastMonth are the same month, the
            // left arrow shows and the right arrow is hidden.
            if (yearMonth.compareTo(lastMonth) == 0) {
                leftImg.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.INVISIBLE);
            } else if(yearMonth.compareTo(firstMonth) == 0) {
                leftImg.setVisibility(View.INVISIBLE);
                rightImg.setVisibility(View.VISIBLE);
            } else {
                leftImg.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
            }
        }
    }
    public Lock pageLock = new ReentrantLock();


    public boolean showDayAnimation = false;
}
