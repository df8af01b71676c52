/*
 * Checks that an event tracked through AppUtils.trackEvent reaches both the Firebase and Facebook
 * loggers with its own parameters plus the A/B group and tag. It also checks that service events
 * go only to Firebase and that an empty UI event name is dropped. setUp builds Analyze before each
 * test, then keeps the Firebase instance whose recorded events and user properties the tests read.
 */
package com.minovex.common.analyze;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import ads.core.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Analytics: AppUtils.trackEvent → Analyze → Firebase and Facebook (their stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyzeTest {
    private FirebaseAnalytics firebase;

    @Before
    public void setUp() {
        Analyze.Builder builder = new Analyze.Builder();
        builder.setFacebookId("fb-1");
        builder.setAbTestGroupID("123");
        builder.setAbTestTag("b");
        builder.enableFirebase();
        builder.build(RuntimeEnvironment.getApplication());
        firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the most recently recorded event, so callers rely on at least one event having been
     * logged.
     */
    private static Pair<String, Bundle> last(List<Pair<String, Bundle>> events) {
        return events.get(events.size() - 1);
    }

    @Test
    public void trackedEventReachesFirebaseAndFacebookWithItsParameters() {
        // Parameters follow the name as alternating key and value pairs: show_from=firstopen,
        // day=3.
        AppUtils.trackEvent("scr_dc_help", "show_from", "firstopen", "day", "3");
        for (Pair<String, Bundle> event : new Pair[]{last(firebase.events), last(Analyze.sFBLogger.events)}) {
            assertEquals("scr_dc_help", event.first);
            assertEquals("firstopen", event.second.getString("show_from"));
            assertEquals("3", event.second.getString("day"));
            assertEquals("123", event.second.getString("abTestGroupId"));
            assertEquals("b", event.second.getString("abTestTag"));
        }
        assertEquals("123", firebase.userProperties.get("abTestGroupId"));
    }

    @Test
    public void serviceEventsSkipFacebookAndEmptyNamesAreDropped() {
        // Counting the static Facebook log before the calls shows that neither call added an
        // event, whatever earlier tests left there.
        int fb = Analyze.sFBLogger.events.size();
        Analyze.trackService("config_update_status", "status", "ok");
        Analyze.trackUI("");
        // The latest Firebase event is still the service event, so the empty UI name added nothing
        // after it.
        assertEquals("config_update_status", last(firebase.events).first);
        assertEquals("ok", last(firebase.events).second.getString("status"));
        assertEquals(fb, Analyze.sFBLogger.events.size());
    }
}
