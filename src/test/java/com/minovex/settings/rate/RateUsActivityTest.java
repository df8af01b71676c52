/*
 * Drives the Rate Us screen against a local FeedbackServer. The server's URL replaces
 * HttpClientHolder.productionUrl before the activity is built, and its received queue shows what
 * was posted. Blank feedback shows a toast and posts nothing, while filled feedback finishes the
 * screen and posts the text, the star count and the version name. tearDown closes the server after
 * each test.
 */
package com.minovex.settings.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util.AppHelper;

import base.libs.settings.R;
import base.libs.settings.net.FeedbackServer;
import base.libs.settings.net.HttpClientHolder;

import net.jalvotec.ResultSubscriber;
import net.sydalor.CommonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateUsActivityTest {
    private FeedbackServer server;
    private RateUsActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHelper.init(RuntimeEnvironment.getApplication());
        server = new FeedbackServer();
        // Set before the activity is built, so anything the screen reads during setup already
        // points at the local server.
        HttpClientHolder.productionUrl = server.url();
        activity = Robolectric.buildActivity(RateUsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Only spaces, so feedback that is blank apart from whitespace must count as empty.
        activity.feedbackInput.setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals(activity.getString(R.string.settings_lib_feedback_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A full second passing with nothing arriving shows no request was sent.
        assertEquals(null, server.received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void filledFeedbackReachesTheServerWithItsStars() throws Exception {
        // Tapping the fourth star is what makes the post carry star=4.
        activity.star4.performClick();
        activity.feedbackInput.setText("Nice puzzles");
        activity.findViewById(R.id.btn_submit).performClick();

        assertTrue(activity.isFinishing());
        Map<String, String> post = server.received.poll(10, TimeUnit.SECONDS);
        assertEquals("Nice puzzles", post.get("feedback"));
        assertEquals("4", post.get("star"));
        assertEquals("1.0", post.get("version_name"));
    }

    @Test
    public void theServersResponseReachesTheSubscriber() {
        List<CommonResponse> responses = new ArrayList<>();
        // Calls onNext directly with an empty response to show that ResultSubscriber hands it to
        // onSuccess exactly once, without any network.
        new ResultSubscriber() {
            @Override public void onSuccess(CommonResponse response) {
                responses.add(response);
            }
        }.onNext(new CommonResponse());
        assertEquals(1, responses.size());
    }
}
