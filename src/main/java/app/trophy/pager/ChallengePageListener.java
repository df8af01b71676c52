/*
 * Moves the month title and the calendar to the trophy month of each newly selected page, so page
 * positions must match the fragment's trophies list. The change is applied only when the
 * fragment's pageLock can be taken at once; otherwise it is ignored. The lock is released in
 * finally, even if an update throws.
 */
package app.trophy.pager;

import androidx.viewpager.widget.ViewPager;

import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.ChallengeFragment;

/**
 * Keeps the month title and the calendar in step with the selected page.
 */
public class ChallengePageListener
    implements ViewPager.OnPageChangeListener {
  public final ChallengeFragment fragment;

  public ChallengePageListener(ChallengeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onPageScrolled(int position, float positionOffset
      , int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    if (fragment.pageLock.tryLock()) {
      try {
        fragment.updateMonthTitle(
            fragment.trophies.get(position).month);

        fragment.calendarView.smoothScrollToMonth(
            fragment.trophies.get(position).month);
      } finally {
        fragment.pageLock.unlock();
      }
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
