/*
 * Handles the home screen's continue button. It reads the last completed stage record and compares
 * it with the unlocked count for that record's level, opening the level list when they match and a
 * normal game otherwise. Either way the hosting activity is finished with a slide-left transition.
 */
package app.home.click;

import android.view.View;

import ads.core.AppUtils;

import app.game.util.DebouncedClickListener;
import app.level.model.LevelRecord;
import app.progress.ProgressRepository;
import app.progress.dao.StageDaoImpl;

import game.state.GameProgress;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home.HomeFragment;

public class ContinueClickListener extends DebouncedClickListener {

    public final HomeFragment fragment;

    public ContinueClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        AppUtils.trackEvent("scr_home", new String[]{"click_btn_continue", "1"});

        StageDaoImpl stageDao = (StageDaoImpl) ProgressRepository.INSTANCE.getStageDao();
        LevelRecord lastCompletedStage = stageDao.getLastCompletedStage();
        // Example: if unlockedLevels holds 10 for the record's level and its stage is 9, the list
        // opens. A null record always starts a game.
        if (lastCompletedStage != null &&
                lastCompletedStage.stage == GameProgress.INSTANCE.unlockedLevels
                        .get(lastCompletedStage.level) - 1) {
            // the last completed level is the final one, so open the level list
            AppUtils.trackEvent("src_level", new String[]{"show_from", "main_max"});

            LevelListActivity.start(fragment.context);
        } else {
            // otherwise continue playing
            AppUtils.trackEvent("scr_play_main", new String[]{"show_from",
                    "continue"});

            GameActivity.startNormalGame(fragment.context);
        }
        // Finished after the start call so the new screen replaces home instead of stacking above
        // it.
        fragment.activity.finish();
        fragment.activity.overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left
        );
    }
}
