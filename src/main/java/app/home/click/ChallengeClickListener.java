package app.home.click;

import android.view.View;

import ads.core.AppUtils;

import app.challenge.event.ChallengeEvent;
import app.game.util.DebouncedClickListener;
import app.trophy.util.TrophyUtils;

import j.a.a.c_2;
import j.c.a.f_2;

import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home.HomeFragment;

/**
 * The fragment passed to the constructor is ignored. A click only logs analytics and posts a
 * ChallengeEvent.
 */
public class ChallengeClickListener extends DebouncedClickListener {

    public ChallengeClickListener(HomeFragment fragment) {
    }

    @Override
    public void onSafeClick(View v) {
        // The analytics key depends on whether the date from f_2.n() has an active challenge
        // record.
        if (TrophyUtils.isDateCompleted(f_2.n())) {
            AppUtils.trackEvent("scr_home",
                    new String[]{"click_btn_date_c", "1"});
        } else {
            AppUtils.trackEvent("scr_home",
                    new String[]{"click_btn_date_p", "1"});
        }
        AppUtils.trackEvent("src_challenge",
                new String[]{"show_from", "main"});

        c_2.b().b(new ChallengeEvent());
    }
}
