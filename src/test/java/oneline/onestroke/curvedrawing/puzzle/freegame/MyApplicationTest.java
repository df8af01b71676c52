package oneline.onestroke.curvedrawing.puzzle.freegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import app.game.util.SharedText;
import app.progress.ProgressRepository;
import app.progress.dao.StageDaoImpl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovex.common.analyze.Analyze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSeedsTheStagesRegistersAlarmsJoinsTheLevelKeyAndReportsTheLaunch() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        StageDaoImpl stages = (StageDaoImpl) ProgressRepository.INSTANCE.getStageDao();
        // two packs of 30 levels in the assets
        assertEquals(60, stages.countStages());
        assertNotNull(stages.getStage(1, 29));
        assertFalse(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertEquals(16, SharedText.text.length());
        assertEquals(1, Analyze.sFBLogger.events.stream().filter(e -> e.first.equals("app_launch")).count());
        assertTrue(FirebaseAnalytics.getInstance(app).events.stream().anyMatch(e -> e.first.equals("app_launch")));
    }
}
