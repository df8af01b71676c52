/*
 * Handles the home screen's daily challenge button. It logs an analytics key chosen by whether
 * today is completed, logs where the challenge screen was shown from, then posts a challenge
 * event.
 */
package app.home.click;

import android.view.View;

import ads.core.AppUtils;

import app.challenge.event.ChallengeEvent;
import app.game.util.DebouncedClickListener;
import app.trophy.util.TrophyUtils;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;

import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home.HomeFragment;

public class ChallengeClickListener extends DebouncedClickListener {

    public ChallengeClickListener(HomeFragment fragment) {
    }

    @Override
    public void onSafeClick(View v) {
        // The analytics key depends on whether the date from LocalDate.now() has a completed challenge
        // record.
        if (TrophyUtils.isDateCompleted(LocalDate.now())) {
            AppUtils.trackEvent("scr_home",
                    new String[]{"click_btn_date_c", "1"});
        } else {
            AppUtils.trackEvent("scr_home",
                    new String[]{"click_btn_date_p", "1"});
        }
        // Logged after either branch.
        AppUtils.trackEvent("src_challenge",
                new String[]{"show_from", "main"});

        // The event is posted with its date left null.
        EventBus.getDefault().post(new ChallengeEvent());
    }
}
