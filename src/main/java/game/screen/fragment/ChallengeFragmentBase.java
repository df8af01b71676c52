/*
 * Builds the daily challenge screen. onCreateView works out the calendar range and the selected
 * day, wires the calendar, month headers and trophy pager to the concrete ChallengeFragment, and
 * then calls dispatchDestroy. That method acts only when the view exists and the fragment is
 * visible. onHiddenChanged and setUserVisibleHint both update visibleToUser and call it again, so
 * its checks can run several times for one view. A day that is already completed is swapped for
 * the nearest unplayed day before anything is bound.
 */
package game.screen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ads.core.AdHelper;
import ads.core.AppUtils;
import app.level.model.CellState;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDao;
import app.progress.dao.DailyChallengeDaoImpl;
import app.trophy.pager.CalendarAdapter;
import app.trophy.pager.ChallengePageListener;
import app.trophy.pager.InterstitialAdListener;
import app.trophy.pager.MonthItem;
import app.trophy.pager.PlayButtonClickListener;
import app.trophy.pager.SelectedDateHolder;
import app.trophy.pager.TrophyPagerAdapter;
import app.trophy.pager.WeekTitleAdapter;
import app.trophy.util.TrophyUtils;
import app.util.AppHelper;
import app.util.HintPrefs;
import game.calendar.CalendarState;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.TemporalAccessor;
import ui.base.BaseFragment;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.MainActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.ChallengeFragment;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.dialog.ChallengeHelpDialog;

public abstract class ChallengeFragmentBase extends BaseFragment {

    /**
     * Assigned true only in onCreateView and never reset here, so it stays true after the view is
     * destroyed.
     */
    public boolean viewCreated;
    public View view;
    /**
     * Holds the latest visibility reported by onHiddenChanged or setUserVisibleHint; it starts
     * false, so dispatchDestroy does nothing until one of them reports visible.
     */
    public boolean visibleToUser;
    public Unbinder unbinder;

    // Runs once the view exists and the fragment is visible: first-open help dialog and unlock animation
    public void dispatchDestroy() {
        // Both flags must hold, because onCreateView may call this before the fragment is visible,
        // and the visibility callbacks may call it before the view exists.
        if(!visibleToUser) {
            return;
        }
        if(viewCreated) {
            // Any subclass that is not a ChallengeFragment fails this cast with
            // ClassCastException.
            ChallengeFragment challengeFragment = (ChallengeFragment) this;
            // The pref defaults to true and is set false only after the dialog is shown, and the
            // dialog is shown only when the config value is not "0"; so with "0" the dialog is
            // skipped but the check repeats on every later dispatch.
            if (HintPrefs.getBoolean("SP_KEY_FIRSTTIME_OPEN_DC", true)) {
                String configFinish = AppUtils.getConfigOrDefault("ol_dcdlg_release", "0");
                if (!"0".equalsIgnoreCase(configFinish)) {
                    AppUtils.trackEvent("scr_dc_help", new String[]{"show_from", "firstopen"});
                    ChallengeHelpDialog.newInstance().show(challengeFragment.getChildFragmentManager(), "ChallengeHelpDialog");
                    HintPrefs.putBoolean("SP_KEY_FIRSTTIME_OPEN_DC", false);
                }
            }
            // The animation needs two things: SHOW_ANIMATION was passed while not alreadyCompleted,
            // and a touch position was recorded, meaning touchX is not 0.
            if (challengeFragment.showDayAnimation) {
                if (SelectedDateHolder.getInstance().touchX != 0) {
                    AppUtils.trackEvent("act_unlock_day", new String[]{"unlock_day", challengeFragment.selectedDate.toString()});
                    ((MainActivity) challengeFragment.getActivity()).playDayAnimation();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_challenge, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;

        final ChallengeFragment fragment = (ChallengeFragment) this;

        //region prepare data
        fragment.startDate = LocalDate.of(CalendarState.getInstance().year, CalendarState.getInstance().month, 1);
        // endDate is today, so the range runs from the first day of CalendarState's year and month
        // through the current month.
        fragment.endDate = LocalDate.now();
        // Without arguments the selection is endDate, and showDayAnimation is not assigned here.
        if (fragment.getArguments() == null) {
            fragment.selectedDate = fragment.endDate;
        } else {
            fragment.selectedDate = (LocalDate) fragment.getArguments().getSerializable("SELECTED_DATE");
            fragment.showDayAnimation = fragment.getArguments().getBoolean("SHOW_ANIMATION", false) && !SelectedDateHolder.getInstance().alreadyCompleted;
        }
        LocalDate selected = fragment.selectedDate;
        DailyChallengeDao dao = ProgressRepository.INSTANCE.getDailyChallengeDao();
        int year = selected.getYear();
        int month = selected.getMonthValue();
        int day = selected.getDayOfMonth();
        // A null CellState counts as unplayed, so the selection stays as given.
        CellState dayState = ((DailyChallengeDaoImpl) dao).getChallenge(year, month, day);
        // An already played day moves the selection to the nearest unplayed one
        if (dayState != null && dayState.completed) {
            CellState cell = AppHelper.findNearestUnplayedDay(fragment.selectedDate.getYear(),
                    fragment.selectedDate.getMonthValue(), fragment.selectedDate.getDayOfMonth());
            // The selection is rebuilt from the returned cell, so the adapter, the calendar scroll
            // and the pager page below all use the moved date.
            fragment.selectedDate = LocalDate.of(cell.year, cell.month, cell.day);
        }
        //endregion

        //region bind views
        fragment.helpBtn.setOnClickListener(v -> fragment.onHelpClick(v));
        fragment.obviNexBtn.setOnClickListener(v -> fragment.onTrophyIndicatorClick(v));
        fragment.startBtn.setOnClickListener(new PlayButtonClickListener(fragment));
        fragment.dayBinder = new CalendarAdapter(d -> fragment.onDateSelected(d)
                , fragment.selectedDate,
                fragment.showDayAnimation);
        // Each day cell is one seventh of the dp_308 dimension, so seven columns fill that width;
        // for example 924 px gives 132 px cells, and integer division drops any remainder.
        fragment.calendarView.setDayWidth(fragment.getResources().getDimensionPixelSize(R.dimen.dp_308) / 7);
        fragment.calendarView.setDayHeight(fragment.getResources().getDimensionPixelSize(R.dimen.dp_308) / 7);
        fragment.calendarView.setDayBinder(fragment.dayBinder);
        fragment.monthBinder = new WeekTitleAdapter();
        fragment.calendarView.setMonthHeaderBinder(fragment.monthBinder);
        // Weeks start on Sunday, and the view then scrolls to the selected day's month rather than
        // staying at the range start.
        fragment.calendarView.setup(YearMonth.from((TemporalAccessor) fragment.startDate), YearMonth.from((TemporalAccessor) fragment.endDate), DayOfWeek.SUNDAY);
        fragment.calendarView.scrollToMonth(YearMonth.from((TemporalAccessor) fragment.selectedDate));
        // legendTexts and legendTextIds must each hold at least seven entries, one per weekday
        // column.
        for (int i = 0; i < 7; i++) {
            fragment.legendTexts[i] = (TextView) fragment.view.findViewById(fragment.legendTextIds[i]);
        }
        // months is the gap between firstMonth and lastMonth, and the loop runs months + 1 times
        // so both ends get an item; for example January to March gives 2 and three items.
        int months = (int) ChronoUnit.MONTHS.between(fragment.firstMonth, fragment.lastMonth);

        for (int i = 0; i <= months; i++) {
            YearMonth date = fragment.firstMonth.plusMonths((long) i);
            // Items go in month order, so pager position i is firstMonth plus i months, each
            // flagged with TrophyUtils' completion check.
            MonthItem mi = new MonthItem(TrophyUtils.isMonthCompleted(date.getYear(), date.getMonthValue()), date);
            fragment.trophies.add(mi);
        }
        fragment.trophyPagerAdapter = new TrophyPagerAdapter(fragment.context, fragment.trophies, fragment.showDayAnimation);
        // A click on a trophy image calls back onTrophyClick, which opens the trophy room.
        fragment.trophyPagerAdapter.listener = () -> fragment.onTrophyClick();
        fragment.trophyViewPager.setAdapter(fragment.trophyPagerAdapter);

        // The page index uses the same month distance from firstMonth as the item list, so the
        // pager lands on the selected month's trophy.
        fragment.trophyViewPager.setCurrentItem((int) ChronoUnit.MONTHS.between(fragment.firstMonth, YearMonth.from((TemporalAccessor) fragment.selectedDate)));
        fragment.calendarView.setMonthScrollListener(m -> fragment.onMonthChanged(m));
        // The page listener is added after setCurrentItem, so that first page change is not
        // reported to ChallengePageListener.
        fragment.trophyViewPager.addOnPageChangeListener(new ChallengePageListener(fragment));
        fragment.leftImg.setOnClickListener(v -> fragment.onPreviousMonthClick(v));
        fragment.rightImg.setOnClickListener(v -> fragment.onNextMonthClick(v));
        fragment.showSelectedDayAndMonth();
        AdHelper.setAdListener("inter_01", new InterstitialAdListener(fragment));
        //endregion

        dispatchDestroy();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder comes from onCreateView, which must have run for this view.
        unbinder.unbind();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Revealing the fragment reruns dispatchDestroy, so the first-open dialog check and the
        // unlock animation check repeat on each reveal.
        if (!hidden) {
            visibleToUser = true;
            dispatchDestroy();
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            // If the hint arrives before onCreateView, this call returns early on viewCreated, and
            // the call at the end of onCreateView then runs the checks.
            dispatchDestroy();
        } else {
            visibleToUser = false;
        }
    }
}
