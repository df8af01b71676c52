/*
 * Checks the debug screen's group-id field. AppHelper and the A/B test manager are set up against
 * an unreachable config host, "42" is typed into the field and submitted, and AbTestManager must
 * then report "42" as its test info.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.debug;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.abtest.config.ConfigFetchTask;
import app.abtest2.AbTestManager;
import app.util.AppHelper;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Running with the plain Application keeps the app's own startup from running, which is why the
 * test initialises AppHelper and AbTestManager itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugActivityTest {

    @Test
    public void submittedGroupIdBecomesTheAbTestGroup() {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.init(app);
        // Nothing listens there: the start's config fetch fails and the bundled config stays.
        ConfigFetchTask.releaseHost = "http://127.0.0.1:1";
        AbTestManager.getInstance().init(app, false);

        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        activity.groupIdEdit.setText("42");
        activity.findViewById(R.id.groupidSubmitBtn).performClick();

        assertEquals("42", AbTestManager.getInstance().getAbTestInfo());
    }
}
