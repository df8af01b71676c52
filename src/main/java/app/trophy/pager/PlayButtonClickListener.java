/*
 * Starts the daily challenge game for the fragment's selected date. The click first scrolls the
 * calendar and the trophy pager to that date. After 100 ms it decides on an interstitial, stores
 * the selected star's position and the date in SelectedDateHolder, launches the game and closes
 * the fragment's activity. It reads dayBinder.lastStar, so a day must have been clicked or bound
 * as selected beforehand.
 */
package app.trophy.pager;

import android.view.View;

import app.onestroke.puzzle.game.engine.session.AdManager;
import app.trophy.util.TrophyUtils;
import app.game.util.DebouncedClickListener;

import com.kizitonwose.calendarview.model.DayOwner;
import ads.core.AdHelper;
import ads.core.AppUtils;
import app.util.AppHelper;
import app.util.HintPrefs;
import app.util.MainThread;

import org.threeten.bp.Period;
import org.threeten.bp.YearMonth;
import org.threeten.bp.temporal.ChronoUnit;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.ChallengeFragment;

/**
 * Starts the challenge game for the selected date.
 */
public class PlayButtonClickListener
    extends DebouncedClickListener {
  public final ChallengeFragment fragment;

  public PlayButtonClickListener(ChallengeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override public void onSafeClick(View view) {
    fragment.calendarView.scrollToDate(fragment.selectedDate,
        DayOwner.THIS_MONTH);
    // The page index is the month distance from firstMonth; for firstMonth 2020-01 and a date in
    // 2020-03 it is 2.
    fragment.trophyViewPager.setCurrentItem(
        (int) ChronoUnit.MONTHS.between(
            fragment.firstMonth, YearMonth.from(fragment.selectedDate)
        ), false);

    // Start the game after a short delay
    MainThread.mainHandler.postDelayed(() -> {

      boolean isShowInterAd = false;

      int interAdCount = AdManager.getInstance().passCount;
      // An ad is chosen on even, positive pass counts (2 or 4, not 3), only when none is showing
      // and the inter_01 unit is valid and ready; the show time is saved.
      if (interAdCount > 0 && interAdCount % 2 == 0 && !AdManager.getInstance().interShowing && AdHelper.isValid(
          "inter_01") && AppHelper.isInterstitialReady()) {
        isShowInterAd = true;

        AppUtils.trackEvent("ad_innter", new String[]{"show_from", "dc"});
        HintPrefs.putLong("SP_KEY_INTER_ADS_TIME",
            System.currentTimeMillis());
      }

      int[] location = new int[2];
      fragment.dayBinder.lastStar.getLocationInWindow(location);
      float x = location[0];
      float y = location[1];

      // The star's window position plus the scroll offset gives a point inside the scrolled
      // content.
      SelectedDateHolder.getInstance().touchX = x;
      SelectedDateHolder.getInstance().touchY =
          y + fragment.scrollView.getScrollY();
      SelectedDateHolder.getInstance().selectedDate =
          fragment.selectedDate;
      SelectedDateHolder.getInstance().alreadyCompleted =
          TrophyUtils.isDateCompleted(fragment.selectedDate);
      AppUtils.trackEvent("src_challenge", new String[]{"click_btn_play",
          fragment.selectedDate.toString()});
      AppUtils.trackEvent("scr_play_main", new String[]{"show_from", "challenge"});

      // Mode 3 starts with a month index counted from startDate and a zero-based day: for
      // startDate 2020-01-01 and 2020-03-15, Period gives 2 months 14 days, so month 2 and day 14.
      GameActivity.startWithYearAndAd(fragment.context,
          3,
          (int) Period.between(fragment.startDate, fragment.selectedDate)
              .toTotalMonths(),
          fragment.selectedDate.getDayOfMonth() - 1,
          fragment.selectedDate.getYear(),
          isShowInterAd);

      AppUtils.logAtLevel(2, "OL-FLOW",
          "period between month and level: " + fragment.startDate.until(
              fragment.selectedDate).getMonths());

      // The activity is finished only if it still exists, because the delay may outlast it.
      if (fragment.activity != null && !fragment.activity.isDestroyed()) {
        fragment.activity.finish();
        fragment.activity.overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left);
      }
    }, 100L);
  }
}
