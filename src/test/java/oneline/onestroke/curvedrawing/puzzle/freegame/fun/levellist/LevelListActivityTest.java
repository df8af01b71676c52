/*
 * Checks the level list and the stage grid against saved progress. Stage records are marked
 * completed through the DAO before each screen is built. Assertions read the adapters' models and
 * rows, click through with Robolectric, and check the intent each click starts, ending at the
 * extras GameActivity receives for a chosen level.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.line.puzzle.game.feature.levellist.dialog.LevelLockedDialog;
import app.level.list.LevelListAdapter;
import app.level.list.UnlockAnimationRunner;
import app.level.model.LevelRecord;
import app.progress.ProgressRepository;
import app.progress.dao.StageDaoImpl;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist.StageListActivity;

/**
 * Level list and stage grid as the player meets them: pack progress and locks from the saved
 * stages, the locked notice, and a level picked in pack 0's grid opening the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelListActivityTest {

    /**
     * Marks stages 0 to stages-1 of the given pack completed in the database. Calling it again
     * with a larger count only adds more completed stages.
     */
    private static void complete(int level, int stages) {
        StageDaoImpl dao = (StageDaoImpl) ProgressRepository.INSTANCE.getStageDao();
        for (int stage = 0; stage < stages; stage++) {
            LevelRecord record = dao.getStage(level, stage);
            record.completed = true;
            dao.update(record);
        }
    }

    /**
     * Only holders that are already laid out are found, so the positions used here are ones
     * visible after setup.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idling after the click runs any posted work, so a dialog or started activity is recorded
     * before the assertions.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packsShowProgressAndLocks() {
        complete(0, 4);
        ActivityController<LevelListActivity> controller = Robolectric.buildActivity(LevelListActivity.class).setup();
        LevelListActivity activity = controller.get();
        LevelListAdapter adapter = activity.adapter;
        // header, pack 0, pack 1, footer; StageInfo.locked is set while a pack is locked
        assertEquals(4, adapter.getItemCount());
        // Index 0 is the header, so index 1 is pack 0, with 4 of its 30 stages done.
        assertEquals("4/30", adapter.levels.get(1).label);
        assertFalse(adapter.levels.get(1).locked);
        assertEquals("0/30", adapter.levels.get(2).label);
        assertTrue(adapter.levels.get(2).locked);
        View locked = row(activity.mRecyclerView, 2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.fl_lock).getVisibility());

        // a locked pack answers with the notice, and no screen opens
        click(locked);
        LevelLockedDialog dialog = (LevelLockedDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Complete 15 stages of Level 1 to unlock Level 2.", dialog.descText.getText().toString());
        // The click on a locked pack must start no activity at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        dialog.okButton.performClick();
        assertFalse(dialog.isShowing());

        // 15 stages of pack 0 open pack 1 when the list comes back
        complete(0, 15);
        // Pausing and resuming makes the list reload its progress into the same adapter, which is
        // why the adapter captured earlier now shows 15/30 and pack 1 unlocked.
        controller.pause().resume();
        assertEquals("15/30", adapter.levels.get(1).label);
        assertFalse(adapter.levels.get(2).locked);
    }

    @Test
    public void packZerosGridStartsTheChosenLevel() {
        complete(0, 2);
        LevelListActivity list = Robolectric.buildActivity(LevelListActivity.class).setup().get();
        // Row 1 is pack 0, and the grid intent carries its index as LEVELNAME.
        click(row(list.mRecyclerView, 1));
        Intent grid = shadowOf(list).getNextStartedActivity();
        assertEquals(StageListActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(0, grid.getIntExtra("LEVELNAME", -1));

        StageListActivity activity = Robolectric.buildActivity(StageListActivity.class, grid).setup().get();
        assertEquals("2/30", activity.score.getText().toString());
        // three blank tiles on each side; every thumbnail is a decrypted level file
        assertEquals(36, activity.adapter.getItemCount());
        for (int position = 3; position < 33; position++) {
            assertFalse(activity.adapter.puzzles.get(position).getVertices().isEmpty());
        }
        RecyclerView grid2 = activity.mRecyclerView;
        assertEquals("1", ((TextView) row(grid2, 3).findViewById(R.id.name)).getText().toString());

        // level 5 of pack 0 sits at position 3 + 4
        click(row(grid2, 7));
        // Position 7 minus the 3 leading blanks gives level index 4, shown as level 5. FROM is 2,
        // the value GameDialogsTest.open sends for this path.
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("FROM", -1));
        assertEquals(0, game.getIntExtra("OPEN_LEVEL", -1));
        assertEquals(4, game.getIntExtra("OPEN_STAGE", -1));
    }

    @Test
    public void theUnlockEffectLandsOnTheSameRowEachTimeItPlays() {
        LevelListActivity list = Robolectric.buildActivity(LevelListActivity.class).setup().get();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) list.animationView.getLayoutParams();
        // Each run gets a fresh int[2]. Running twice for row 1 must leave the same topMargin, so
        // the margin is set outright and not added to on each run.
        new UnlockAnimationRunner(list, 1, new int[2]).run();
        int first = lp.topMargin;
        new UnlockAnimationRunner(list, 1, new int[2]).run();
        assertEquals(first, lp.topMargin);
    }
}
