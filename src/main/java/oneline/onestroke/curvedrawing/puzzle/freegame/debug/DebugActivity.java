/*
 * Debug screen that shows the A/B test group, the country and the experiment tag, with buttons
 * that overwrite saved progress. The buttons can set the group id, set the hint count, insert
 * daily-challenge cells, or raise the unlocked level and stage. Each button writes at once and
 * confirms with a short toast. Nothing is undone when the screen closes, and the Done text only
 * finishes the activity.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.core.AppUtils;
import app.util.HintPrefs;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import app.abtest2.AbTestManager;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;
import app.level.model.CellState;
import game.state.GameProgress;

public class DebugActivity extends AppCompatActivity {
    public TextView debugText;
    public TextView doneText;
    public Context activityContext;
    public EditText groupIdEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        activityContext = this;

        doneText = findViewById(R.id.doneTxt);
        debugText = findViewById(R.id.debugTxt);

        groupIdEdit = findViewById(R.id.groupidET);
        // The edit box starts with the current group info, so pressing submit without editing
        // writes back whatever getAbTestInfo returned as the new group id.
        groupIdEdit.setText(String.valueOf(AbTestManager.getInstance().getAbTestInfo()));

        doneText.setOnClickListener(view -> finish());

        findViewById(R.id.groupidSubmitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbTestManager.getInstance().setGroupId(groupIdEdit.getText().toString());
                AppUtils.showShortToast("groupid updated");
            }
        });


        findViewById(R.id.addHintBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the stored hint count with a fixed 999 rather than adding to it.
                HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", 999);
                AppUtils.showShortToast("hint reset to 999");
            }
        });
        findViewById(R.id.febdcBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts one completed cell for each day 1 through 27 with month argument 2, so
                // each press writes 27 rows; pressing again inserts the same cells through the DAO
                // once more.
                for (int i = 1; i < 28; ++i) {
                    CellState cellState = new CellState(2019, 2, i, true);
                    ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).insert(cellState);
                }
                AppUtils.showShortToast("Feb dc unlocked");
            }
        });
        findViewById(R.id.unlockallBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level key gets the last level index (maxStage - 1) and the stage key gets
                // 29, so saved progress points at the end of the game.
                HintPrefs.putInt("SP_KEY_CURRENT_UNLOCKED_LEVEL", GameProgress.INSTANCE.maxStage-1);
                HintPrefs.putInt("SP_KEY_CURRENT_UNLOCKED_STAGE", 29);
                AppUtils.showShortToast("all level unlocked");
            }
        });

        // Built once in onCreate, so a group id submitted above shows here only after the screen
        // is reopened.
        String buildInfo = "Group id: " + AbTestManager.getInstance().getAbTestInfo()
                + "\n国家：" + app.util.AppUtils.getCountry(activityContext) + "\n命中实验：" + AbTestManager.getInstance().abTestTag;
        debugText.setText("VERSION_NAME:1.6.3 \nGitHash:2fd22d64 \n" + buildInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
