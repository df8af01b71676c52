/*
 * Has no @Config application, so Robolectric runs the manifest's MyApplication and its startup has
 * already run when each test begins. The tests check that startup seeded 60 stages, scheduled
 * alarms, built a 16-character SharedText and reported app_launch. They also check that progress
 * restored from the saved unlocked level and stage unlocks the next level, and that background
 * music follows the splash screen through the background and back.
 */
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
import app.sound.SoundManager;
import app.util.HintPrefs;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovex.common.analyze.Analyze;

import game.core.ActivityTracker;

import oneline.onestroke.curvedrawing.puzzle.freegame.fun.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSeedsTheStagesRegistersAlarmsJoinsTheLevelKeyAndReportsTheLaunch() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        StageDaoImpl stages = (StageDaoImpl) ProgressRepository.INSTANCE.getStageDao();
        // two packs of 30 levels in the assets
        assertEquals(60, stages.countStages());
        // Level 1, stage 29 is the last stage of the second pack, with both counted from zero.
        assertNotNull(stages.getStage(1, 29));
        assertFalse(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertEquals(16, SharedText.text.length());
        // Exactly one app_launch in the static Facebook log shows the launch is reported once.
        assertEquals(1, Analyze.sFBLogger.events.stream().filter(e -> e.first.equals("app_launch")).count());
        assertTrue(FirebaseAnalytics.getInstance(app).events.stream().anyMatch(e -> e.first.equals("app_launch")));
    }

    @Test
    public void aRestoreFromSavedPrefsOpensTheNextLevelAfter15Stages() {
        // Clearing the tables first forces the load to rebuild progress from the two saved prefs
        // alone.
        ProgressRepository.INSTANCE.database.clearAllTables();
        HintPrefs.putInt("SP_KEY_CURRENT_UNLOCKED_LEVEL", 0);
        HintPrefs.putInt("SP_KEY_CURRENT_UNLOCKED_STAGE", 20);
        ProgressRepository.INSTANCE.scheduleDataLoad();
        StageDaoImpl stages = (StageDaoImpl) ProgressRepository.INSTANCE.getStageDao();
        // Unlocked stage 20 of level 0 gives 20 completed stages out of its 30, and because 20 is
        // past 15, level 1's first stage is unlocked.
        assertEquals(20, stages.countCompletedInLevel(0, 30));
        assertFalse(stages.getStage(1, 0).locked);
    }

    @Test
    public void theMusicPlaysFromTheSplashPausesInTheBackgroundAndPlaysOnReturn() {
        // A fresh process: no activity started by an earlier test, the shared player not playing.
        ActivityTracker.getInstance().activityCount = 0;
        SoundManager.INSTANCE.mp.pause();
        // With the tutorial marked as seen and music on, the splash screen starts the background
        // music.
        HintPrefs.putBoolean("SP_KEY_USER_FIRST_TIME_PLAY", false);
        HintPrefs.putBoolean("SP_KET_MUSIC_ON", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(SoundManager.INSTANCE.isBgmPlaying());
        // Stopping the only tracked activity counts as the app going to the background.
        splash.pause().stop();
        assertFalse(SoundManager.INSTANCE.isBgmPlaying());
        splash.start().resume();
        assertTrue(SoundManager.INSTANCE.isBgmPlaying());
    }
}
