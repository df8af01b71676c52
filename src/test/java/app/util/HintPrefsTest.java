package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.core.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HintPrefsTest {

    @Before
    public void setUp() {
        AppHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void migrationMovesOldUnlockKeysOnceInTheSharedFile() {
        // An older version left its progress under the old key names.
        HintPrefs.putInt("SP_KEY_CURRENT_UNLOCK_LEVEL", 3);
        HintPrefs.putInt("SP_KEY_CURRENT_UNLOCK_STAGE", 12);
        HintPrefs.putBoolean("SP_KEY_IS_LAST_LEVEL_COMPLETED", true);

        AppHelper.migrateData();

        // The level list and the progress store read the new names.
        assertEquals(3, HintPrefs.getInt("SP_KEY_CURRENT_UNLOCKED_STAGE", 0));
        assertEquals(12, HintPrefs.getInt("SP_KEY_CURRENT_UNLOCKED_LEVEL", 0));
        assertTrue(HintPrefs.getBoolean("SP_KEY_IS_LAST_STAGE_COMPLETED", false));
        SharedPreferences file = AppUtils.getDefaultPreferences(AppHelper.getContext());
        assertFalse(file.contains("SP_KEY_CURRENT_UNLOCK_LEVEL"));
        assertFalse(file.contains("SP_KEY_IS_LAST_LEVEL_COMPLETED"));

        // The step is flagged done, so a later old value is not carried over again.
        HintPrefs.putInt("SP_KEY_CURRENT_UNLOCK_LEVEL", 7);
        AppHelper.migrateData();
        assertEquals(3, HintPrefs.getInt("SP_KEY_CURRENT_UNLOCKED_STAGE", 0));
    }
}
