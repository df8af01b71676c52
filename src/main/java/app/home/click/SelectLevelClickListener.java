/*
 * Handles the home screen's select-level button. It logs two analytics events, opens the level
 * list from the fragment's context and finishes the hosting activity.
 */
package app.home.click;

import android.view.View;

import ads.core.AppUtils;

import app.game.util.DebouncedClickListener;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home.HomeFragment;

public class SelectLevelClickListener extends DebouncedClickListener {

    public final HomeFragment fragment;

    public SelectLevelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        AppUtils.trackEvent("scr_home", new String[]{"click_btn_select", "1"});
        AppUtils.trackEvent("src_level", new String[]{"show_from", "main"});

        LevelListActivity.start(fragment.context);
        fragment.activity.finish();
        // Called right after finish so the closing and opening screens both slide left instead of
        // using the default transition.
        fragment.activity.overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left
        );
    }
}
