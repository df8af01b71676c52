/*
 * Opens the About screen after AppHelper and SettingsLib are initialized with the test
 * application, then checks the version and build texts and the feedback button. Feedback starts
 * nothing while no installed activity handles mailto links. Once such an activity is registered
 * with the shadow package manager, a click starts a chooser wrapping a mailto intent.
 */
package com.minovex.settings.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import app.util.AppHelper;

import base.libs.settings.R;

import lib.settings.core.SettingsLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHelper.init(app);
        SettingsLib.init(app);
    }

    @Test
    public void showsVersionAndBuildNumberOfThePackage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // The manifest's versionName and versionCode.
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tVersion)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tBuild)).getText().toString());
    }

    @Test
    public void feedbackOpensAMailChooserOnlyWithAMailClient() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.bFeedback).performClick();
        // No activity matches a mailto VIEW intent yet, so the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName mail = new ComponentName("mail.client", "mail.client.Compose");
        // The filter needs VIEW, the DEFAULT category and the mailto scheme so that an implicit
        // mailto intent resolves to the registered activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        activity.findViewById(R.id.bFeedback).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent carries the whole mailto link, whose subject begins with the app name
        // and version 1.0 followed by a comma.
        Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Passing the data string as the message shows the actual link when the prefix does not
        // match.
        assertTrue(mailIntent.getDataString(), mailIntent.getDataString().startsWith("mailto:support@mail.example?subject=One Line1.0,"));
    }
}
