/*
 * Stage grid for one level. initView reads the level index from the intent, loads and decrypts
 * that level's unlocked puzzle files from assets, and fetches their saved records. It pads both
 * lists with three blank entries at each end and hands them to StageListAdapter in a three-column
 * grid. onResume recounts completed stages and refreshes the solved/unlocked label. Unlocked tiles
 * start GameActivity, locked tiles show LevelLockedDialog, and back or the trophy icon leave
 * through LevelListActivity or MainActivity, finishing this screen.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.utils.Json;

import ads.core.AppUtils;

import org.threeten.bp.LocalDate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.base.BaseActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.MainActivity;
import app.progress.ProgressRepository;
import app.progress.dao.StageDaoImpl;
import app.level.model.LevelRecord;
import app.core.line.puzzle.game.feature.levellist.dialog.LevelLockedDialog;
import app.core.line.puzzle.game.feature.levellist.stagelist.StageListAdapter;
import app.trophy.util.TrophyUtils;
import game.state.GameProgress;
import app.game.util.DebouncedClickListener;
import app.game.util.ResourceLookup;
import app.game.util.SharedText;

public class StageListActivity extends BaseActivity {

    public ImageView backBtn;
    public RecyclerView mRecyclerView;
    public TextView score;
    public TextView tvLevel;
    public ImageView trophyRedIcon;
    public RelativeLayout trophyIconContainer;
    public FrameLayout flTitle;

    public StageListAdapter adapter;
    /**
     * Level shown here, read from the LEVELNAME extra in initView and reused by onResume for the
     * score label.
     */
    public int levelIndex;
    public int solvedCount;
    public LevelLockedDialog dialog;

    /**
     * Reads one asset per unlocked stage of the level and joins its lines without separators. It
     * decrypts the text using SharedText.text and parses it into a Puzzle with libGDX Json. Any
     * exception ends the loop and the puzzles read so far are returned, so the list can be shorter
     * than the unlocked count.
     */
    public List<Puzzle> loadPuzzles(int level) {
        List<Puzzle> list = new ArrayList<>();
        try{
            AssetManager am = context.getAssets();
            Json json = new Json();
            for (int stage = 0; stage < GameProgress.INSTANCE.unlockedLevels.get(level); ++stage) {
                // Stage 0 of level 0 comes from AppUtils.getFirstLevelPath(); every other stage comes
                // from "level/lp<level>/l<stage>". For example, level 2 stage 5 reads
                // "level/lp2/l5".
                InputStream is = am.open((level==0 && stage==0) ? AppUtils.getFirstLevelPath() : "level/lp" + level + "/l" + stage);
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                isr.close();
                String decodeStr = AppUtils.decryptAes(sb.toString(), SharedText.text);
                list.add(json.fromJson(Puzzle.class, decodeStr));
            }
        }catch (Exception e) {
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        AppUtils.trackEvent("src_level", new String[]{"show_from", "stage"});
        AppUtils.trackEvent("src_stage", new String[]{"click_btn_back", "1"});
        // Goes back through LevelListActivity.start with CLEAR_TOP and SINGLE_TOP, so the level
        // list rebuilds its rows when it resumes.
        LevelListActivity.start(this);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // 获取得分数
        if (levelIndex >= 0) {
            // Recounted on every resume, so returning after finishing a stage updates the label;
            // for example, 4 completed of 12 unlocked shows "4/12".
            solvedCount = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).countCompletedInLevel(
                    levelIndex, GameProgress.INSTANCE.unlockedLevels.get(levelIndex));
            score.setText(solvedCount+"/"+ GameProgress.INSTANCE.unlockedLevels.get(levelIndex));
        }
    }

    /**
     * score goes into the UNLOCKED extra, but initView reads only LEVELNAME, which falls back to
     * level 0 when absent.
     */
    public static void start(Context context, int level, int score) {
        Intent intent = new Intent(context, StageListActivity.class);
        intent.putExtra("LEVELNAME", level);
        intent.putExtra("UNLOCKED", score);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an intent there is no level to show, so the screen closes before touching any
        // views.
        if (getIntent() == null) {
            finish();
            return;
        }

        levelIndex = getIntent().getIntExtra("LEVELNAME", 0);
        solvedCount = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).countCompletedInLevel(
                levelIndex, GameProgress.INSTANCE.unlockedLevels.get(levelIndex));
        List<Puzzle> puzzles = loadPuzzles(levelIndex);

        flTitle.setBackgroundResource(ResourceLookup.getGamePointColorRes(levelIndex));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title is one-based: levelIndex 0 displays as level 1.
        tvLevel.setText(getString(R.string.level, levelIndex+1));
        score.setText(solvedCount+"/"+ GameProgress.INSTANCE.unlockedLevels.get(levelIndex));

        // With three columns, each block of three padding entries below fills exactly one grid row
        // above and one below the stages.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new StageListAdapter(this);
        adapter.listener = new StageClickHandler();

        mRecyclerView.setAdapter(adapter);

        trophyIconContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                AppUtils.trackEvent("src_challenge", new String[]{"show_from", "stage"});
                MainActivity.startWithDate(StageListActivity.this, LocalDate.now());
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });

        if (!TrophyUtils.isDateCompleted(LocalDate.now())) {
            trophyRedIcon.setVisibility(View.VISIBLE);
        } else {
            trophyRedIcon.setVisibility(View.GONE);
        }

        int unlockedStage = GameProgress.INSTANCE.unlockedLevels.get(levelIndex);
        List<LevelRecord> states = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getStagesBeforeInLevel(levelIndex, unlockedStage);
        List<LevelRecord> statePadding = new ArrayList<>();
        List<Puzzle> puzzlePadding = new ArrayList<>();
        // Inserting at index 0 three times builds the blank block. Both lists get the same padding
        // so a puzzle and its record keep the same position; for example, stage 0 sits at position
        // 3.
        for (int i=0; i<3; ++i) {
            statePadding.add(0, new LevelRecord());
            puzzlePadding.add(0, new Puzzle());
        }
        states.addAll(0, statePadding);
        puzzles.addAll(0, puzzlePadding);
        // 尾巴加 space
        for (int i=0; i<3; ++i) {
            states.add(new LevelRecord());
            puzzles.add(new Puzzle());
        }
        // The adapter keeps two parallel lists, puzzles and stageStates, refilled here with the
        // padded lists; currentLevel tells it which level they belong to.
        adapter.puzzles.clear();
        adapter.puzzles.addAll(puzzles);
        adapter.notifyDataSetChanged();
        adapter.stageStates.clear();
        adapter.stageStates.addAll(states);
        adapter.notifyDataSetChanged();
        adapter.currentLevel = levelIndex;

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stagelist;
    }

    /**
     * Tile click of the stage grid; StageListAdapter casts its listener to this.
     */
    public class StageClickHandler implements StageListAdapter.OnStageClickListener {
        public void onStageClick(boolean locked, int levelIndex, int stageIndex) {
            if (locked) {
                AppUtils.trackEvent("src_stage", new String[]{"click_btn_stage_f", stageIndex+""});
                // Locked tiles open the dialog in mode 2 with the stage index, whereas the level
                // list uses mode 1 with the level index.
                dialog = new LevelLockedDialog(StageListActivity.this, 2, stageIndex);
                dialog.show();
            } else {
                AppUtils.trackEvent("src_stage", new String[]{"click_btn_stage_s", stageIndex+""});
                AppUtils.trackEvent("scr_play_main", new String[]{"show_from", "stagelist"});
                // Starts the game in mode 2 for this level and stage, then finishes the grid, so
                // this instance is gone when the game ends.
                GameActivity.startWithLevel(StageListActivity.this.context, 2,
                        levelIndex, stageIndex);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        }
    }

}
