package com.minovex.settings.about;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import app.util.AppHelper;

import lib.settings.core.SettingsLib;
import lib.settings.core.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndBuildNumberOfThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.init(app);
        SettingsLib.init(app);

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // The manifest's versionName and versionCode.
        assertEquals("Version 1.0", ((TextView) activity.findViewById(ViewIds.tVersion)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(ViewIds.tBuild)).getText().toString());
    }
}
