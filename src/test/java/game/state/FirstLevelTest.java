/*
 * Sets each ol_stage1 value 0, 1 and 2 in the A/B data, builds a first-level LevelConfig with
 * AppUtils::getFirstLevelPath, and checks the chosen asset path and that its puzzle loads.
 * Gdx.files is first built over the application's assets, so libGDX file handles resolve there
 * when the puzzle is loaded.
 */
package game.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ads.core.AppUtils;

import app.abtest2.AbTestManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The A/B value ol_stage1 picks the first level's file, as GameActivity hands it to LevelConfig,
 * and that file loads.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLevelTest {

    @Test
    public void olStage1ChoosesTheFirstLevelsFile() throws Exception {
        Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), false);
        // Indexed by the ol_stage1 value: 0 picks the regular first level, while 1 and 2 pick the
        // abtest variants.
        String[] paths = {"level/lp0/l0", "abtest/l0b", "abtest/l0c"};
        for (int value = 0; value < paths.length; value++) {
            AbTestManager.getInstance().data = new JSONObject().put("ol_stage1", value);
            // The path source is a method reference, so each config reads the A/B data that was
            // just replaced.
            LevelConfig config = new LevelConfig(1, 0, 0, 0, null, AppUtils::getFirstLevelPath, false);
            assertEquals(paths[value], config.path);
            assertNotNull(paths[value], config.loadPuzzle());
        }
    }
}
