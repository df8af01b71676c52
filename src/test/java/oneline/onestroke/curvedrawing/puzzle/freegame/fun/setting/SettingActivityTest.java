/*
 * Drives SettingActivity under Robolectric. Before each test, setUp points MyApplication's static
 * contexts at the test application, initialises AppHelper, loads the sounds and builds the
 * activity. Each test then clicks its views and checks the result in HintPrefs, in SoundManager's
 * music state, in the started intents and in the toasts.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.sound.SoundManager;
import app.util.AppHelper;
import app.util.HintPrefs;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The static context fields get the test application before AppHelper.init and the
        // activity build below run.
        MyApplication.appContext = MyApplication.context = app;
        AppHelper.init(app);
        SoundManager.INSTANCE.loadSounds();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void eachSwitchIsStoredWhereTheGameReadsIt() {
        // The shake switch has no fixed default; it follows amplitude support. One click therefore
        // stores the negation, for example false when the device supports it.
        boolean shakeDefault = SoundManager.INSTANCE.supportsAmplitudeControl();
        assertTrue(activity.soundSW.isChecked());
        assertFalse(activity.musicSW.isChecked());

        activity.soundSW.performClick();
        activity.musicSW.performClick();
        activity.shakeSW.performClick();

        // The game's checks: the same keys and defaults as GameActivity and PauseDialog.
        assertFalse(HintPrefs.getBoolean("SP_KEY_VOICE_ON", true));
        assertTrue(HintPrefs.getBoolean("SP_KET_MUSIC_ON", false));
        assertEquals(!shakeDefault, HintPrefs.getBoolean("SP_KEY_SHAKE_ON", shakeDefault));

        // The music switch plays the background music and pauses it again.
        assertTrue(SoundManager.INSTANCE.isBgmPlaying());
        activity.musicSW.performClick();
        assertFalse(SoundManager.INSTANCE.isBgmPlaying());
        // The default passed here is true, so false can only come from a value the second click
        // stored.
        assertFalse(HintPrefs.getBoolean("SP_KET_MUSIC_ON", true));
        assertFalse(activity.musicSW.isChecked());
    }

    @Test
    public void linksOpenTheBrowserOrTellThereIsNone() {
        // Activity checking is still off at this point, so this start is only recorded, and its
        // intent can be read back.
        activity.rlPrivatepolicy.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://docs.example/pp.html", browser.getDataString());

        // With checkActivities(true), a start whose intent resolves to no installed activity
        // fails. No browser is installed, so the terms link must end in the no-browser toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.rlTerms.performClick();
        assertEquals(activity.getString(R.string.no_browser_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nineQuickTapsOnTheVersionShowTheBuildStamp() {
        // Eight taps stay below the count, so no toast exists yet and the latest toast text is
        // null. The ninth tap shows the stamp.
        for (int i = 0; i < 8; i++) {
            activity.versionTxt.performClick();
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        activity.versionTxt.performClick();
        assertEquals("2020-02-23 12:32:12 2fd22d64", ShadowToast.getTextOfLatestToast());

        // The done button finishes the activity.
        activity.doneTxt.performClick();
        assertTrue(activity.isFinishing());
    }
}
