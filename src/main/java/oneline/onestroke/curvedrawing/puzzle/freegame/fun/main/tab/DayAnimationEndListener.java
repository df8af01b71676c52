/*
 * Final step of the day-unlock overlay. When the star's move onto the touched day finishes, it
 * removes the overlay and redraws the challenge calendar, then starts the month-trophy overlay if
 * that day completes its month. It reaches the activity and the overlay views through the
 * DayStarScaleListener it was built with, which holds the DayUnlockAnimationListener that owns
 * them.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.animation.Animator;

import ads.core.AppUtils;

import app.trophy.pager.SelectedDateHolder;
import app.trophy.util.TrophyUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.ChallengeFragment;

public class DayAnimationEndListener implements Animator.AnimatorListener {

    public final DayStarScaleListener starScaleListener;

    public DayAnimationEndListener(DayStarScaleListener starScaleListener) {
        this.starScaleListener = starScaleListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaches the whole inflated overlay from the root it was added to in
        // showDayUnlockAnimation, so the star, backdrop and touch-blocking view go away together.
        starScaleListener.unlockListener.animationRoot.removeView(starScaleListener.unlockListener.inflate);
        ChallengeFragment challengeFragment = starScaleListener.unlockListener.activity.challengeFragment;
        // Sets both dayBinder.highlightSelected and showDayAnimation to false before the calendar
        // is redrawn below, so the redraw already sees them cleared.
        challengeFragment.dayBinder.highlightSelected = challengeFragment.showDayAnimation = false;
        // When SelectedDateHolder has no date, the whole calendar is refreshed instead of the date. A null calendar view
        // skips both.
        if (SelectedDateHolder.getInstance().selectedDate != null && challengeFragment.calendarView != null) {
            challengeFragment.calendarView.notifyDateChanged(SelectedDateHolder.getInstance().selectedDate);
        } else if (challengeFragment.calendarView != null) {
            challengeFragment.calendarView.notifyCalendarChanged();
        }

        // Completing the last day of a month also unlocks the month trophy
        if (TrophyUtils.isDateCompleted(challengeFragment.selectedDate)) {
            if (TrophyUtils.isMonthCompleted(challengeFragment.selectedDate.getYear(), challengeFragment.selectedDate.getMonthValue())) {
                AppUtils.trackEvent("act_unlock_month", new String[]{"unlock_month", "" + challengeFragment.selectedDate.getMonthValue()});

                // getActivity() returns null once the fragment is detached, and then the trophy
                // overlay is skipped; the cast expects the host to be MainActivity.
                if (challengeFragment.getActivity() != null) {
                    ((MainActivity) challengeFragment.getActivity()).showMonthUnlockAnimation(challengeFragment.selectedDate);
                }
            }
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
