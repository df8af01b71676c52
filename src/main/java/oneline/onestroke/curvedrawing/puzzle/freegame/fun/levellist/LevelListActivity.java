/*
 * Level selection screen that rebuilds one row per level each time it resumes, using GameProgress
 * unlock counts and completed counts from the stage DAO, and hands the rows to LevelListAdapter.
 * It then scrolls to, and may animate around, the stage recorded in the shared StageSelection.
 * Unlocked rows open StageListActivity for that level and locked rows show LevelLockedDialog. Back
 * and the trophy icon go to MainActivity, and every exit finishes this activity with a slide
 * transition. StageSelection is reset when the activity is destroyed.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import ads.core.AppUtils;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.base.BaseActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist.StageListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.MainActivity;
import app.progress.ProgressRepository;
import app.progress.dao.StageDaoImpl;
import app.level.list.LevelListAdapter;
import app.level.list.UnlockAnimationRunner;
import app.core.line.puzzle.game.feature.levellist.dialog.LevelLockedDialog;
import app.core.line.puzzle.game.feature.levellist.model.StageInfo;
import app.core.line.puzzle.game.feature.levellist.model.StageSelection;
import app.trophy.util.TrophyUtils;
import game.state.GameProgress;
import app.game.util.DebouncedClickListener;

public class LevelListActivity extends BaseActivity {

    public ImageView backBtn;
    public RecyclerView mRecyclerView;
    public ImageView imgPerfect;
    public LottieAnimationView animationView;

    public ImageView trophyRedIcon;
    public RelativeLayout trophyIconContainer;

    public LevelListAdapter adapter;
    /**
     * Holds a header row, then one row per level, then an empty trailing row, so level n sits at
     * position n + 1.
     */
    public List<StageInfo> levelItems = new ArrayList<>();
    public LevelLockedDialog dialog;

    @Override
    public void onBackPressed() {
        // Logs the return to home first, so the event names the level list as its source.
        AppUtils.trackEvent("scr_home", new String[]{"show_from", "levelset"});
        AppUtils.trackEvent("src_level", new String[]{"click_btn_back", "1"});
        MainActivity.start(this);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so a later visit does not scroll to or animate a stale
        // stage.
        StageSelection.DEFAULT.reset();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first because onResume runs on every return; without it the previous pass's rows
        // would remain and the get(i) lookups below would read the wrong rows.
        levelItems.clear();
        levelItems.add(new StageInfo(0, 15, 0, 0));

        List<Integer> completedList = new ArrayList<>();
        // For each level, counts completed stages among those unlocked so far, using that level's
        // entry in GameProgress.unlockedLevels as the limit.
        for (int level = 0; level < GameProgress.INSTANCE.maxStage; ++level) {
            int unlockedStage = GameProgress.INSTANCE.unlockedLevels.get(level);
            int completedStage = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).countCompletedInLevel(level, unlockedStage);
            completedList.add(completedStage);
        }
        int countedLevels = completedList.size();
        for (int i = countedLevels; i < GameProgress.INSTANCE.maxStage; i++) {
            completedList.add(0);
        }

        for (int i = 0; i < GameProgress.INSTANCE.maxStage; i++) {
            // The fourth argument is getStageNo() of the row added just before this one (the
            // header when i = 0), so each level row takes its value from its predecessor.
            StageInfo stageInfo = new StageInfo(i, completedList.get(i),
                    GameProgress.INSTANCE.unlockedLevels.get(i),
                    levelItems.get(i).getStageNo());
            levelItems.add(stageInfo);
        }

        levelItems.add(new StageInfo());

        // adapter is created in initView, which must therefore have run before this point.
        adapter.levels.clear();
        adapter.levels.addAll(levelItems);
        if (levelItems != null) {
            adapter.notifyDataSetChanged();
        }

        // Both branches scroll to selectedStage - 1, clamped at zero. For example, selectedStage 3
        // scrolls to position 2, and selectedStage 0 gives -1, which becomes 0.
        if (StageSelection.DEFAULT.selected) {
            int position2Scroll = StageSelection.DEFAULT.selectedStage - 1;
            if (position2Scroll < 0) {
                position2Scroll = 0;
            }
            mRecyclerView.scrollToPosition(position2Scroll);
        } else if (StageSelection.DEFAULT.completed) {
            int position2Scroll = StageSelection.DEFAULT.selectedStage - 1;
            if (position2Scroll < 0) {
                position2Scroll = 0;
            }
            mRecyclerView.scrollToPosition(position2Scroll);
        }

        // unlock effect
        if (StageSelection.DEFAULT.selected && !StageSelection.DEFAULT.completed) {
            int position2Scroll = StageSelection.DEFAULT.selectedStage + 1;
            int[] imgViewPos = new int[2];
            new Handler().postDelayed(new UnlockAnimationRunner(this, position2Scroll, imgViewPos), 50);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LevelListActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task is reused and the
        // activities above it are dropped, instead of a new copy being stacked; the reused
        // instance resumes and rebuilds its rows.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        backBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });

        trophyIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent("src_challenge", new String[]{"show_from", "levelset"});
                MainActivity.startWithDate(LevelListActivity.this, LocalDate.now());
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });

        // The red dot shows while today's daily challenge is not completed; it is set only in
        // initView, so it is not refreshed on resume.
        if (!TrophyUtils.isDateCompleted(LocalDate.now())) {
            trophyRedIcon.setVisibility(View.VISIBLE);
        } else {
            trophyRedIcon.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LevelListAdapter(this);
        adapter.listener = new LevelClickHandler();

        mRecyclerView.setAdapter(adapter);
        animationView.setImageAssetsFolder("animi/perfect/images/");
        animationView.setAnimation("animi/perfect/data.json");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_levellist;
    }

    /**
     * Row click of the level list; ClickDispatchRunnable casts the adapter's listener to this.
     */
    public class LevelClickHandler implements LevelListAdapter.OnLevelClickListener {
        /**
         * Locked rows open the dialog in mode 1 with the level index; unlocked rows pass score on
         * as StageListActivity's UNLOCKED extra.
         */
        public void onLevelClick(boolean locked, int level, int score) {
            if (locked) {
                AppUtils.trackEvent("src_level", new String[]{"click_btn_level_f", level + ""});
                dialog = new LevelLockedDialog(LevelListActivity.this, 1, level);
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                AppUtils.trackEvent("src_level", new String[]{"click_btn_level_s", level + ""});
                AppUtils.trackEvent("src_stage", new String[]{"show_from", "levelset"});
                StageListActivity.start(LevelListActivity.this.context, level, score);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        }
    }

}
