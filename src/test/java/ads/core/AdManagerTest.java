package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import d.j.b.ads.AdListener2;
import d.j.b.ads.error.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad layer as the game uses it: a config, the placements built from it, loads through the
 * adapters and the SDK stand-ins, and shows through AdHelper, heard by the placement's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdManagerTest {
    static final String CONFIG = "{\"configName\":\"test\",\"configVersion\":3,\"placements\":["
            + placement("reward_01", "reward", "admob") + "," + placement("reward_applovin", "reward", "applovin") + ","
            + placement("reward_unity", "reward", "unity") + "," + placement("reward_vungle", "reward", "vungle") + ","
            + placement("inter_01", "interstitial", "admob") + "," + placement("banner_01", "banner", "applovin")
            + "],\"platformCfg\":[{\"platform\":\"admob\",\"appID\":\"a\"},{\"platform\":\"applovin\",\"appID\":\"b\"},"
            + "{\"platform\":\"unity\",\"appID\":\"c\"},{\"platform\":\"vungle\",\"appID\":\"d\"}]}";

    static String placement(String id, String type, String platform) {
        return "{\"placementId\":\"" + id + "\",\"adType\":\"" + type + "\",\"optionAdUnits\":[{\"adUnitId\":\"" + id
                + "-unit\",\"adUnitPlatform\":\"" + platform + "\"}]}";
    }

    /** Records the listener calls in their meaning. */
    static class Recorder extends AdListener2 {
        final List<String> events = new ArrayList<>();

        @Override public void onAdLoaded(String platform) {
            events.add("loaded");
        }

        @Override public void onAdShown(String platform) {
            events.add("shown");
        }

        @Override public void onAdRewarded(String platform) {
            events.add("reward");
        }

        @Override public void onAdClosed(String platform) {
            events.add("closed");
        }

        @Override public void onAdError(String platform, AdError error) {
            events.add("error " + error);
        }
    }

    Activity activity;

    @Before
    public void start() {
        AdManager.getInstance().networkConfig = false;
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().onChanged(true, CONFIG);
    }

    static Recorder listen(String placement) {
        Recorder recorder = new Recorder();
        AdHelper.setAdListener(placement, recorder);
        return recorder;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void rewardedPlacementOfEachNetworkIsLoadedShownRewardedClosedAndReloaded() {
        List<String> placements = Arrays.asList("reward_01", "reward_applovin", "reward_unity", "reward_vungle");
        List<Recorder> recorders = new ArrayList<>();
        for (String placement : placements) recorders.add(listen(placement));
        idle();
        for (int i = 0; i < placements.size(); i++) {
            assertEquals(placements.get(i), Arrays.asList("loaded"), recorders.get(i).events);
            assertTrue(placements.get(i), AdHelper.isValid(placements.get(i)));
            AdHelper.show(placements.get(i));
            idle();
            assertEquals(placements.get(i), Arrays.asList("loaded", "shown", "reward", "closed", "loaded"), recorders.get(i).events);
        }
    }

    @Test
    public void interstitialIsShownAndClosed() {
        Recorder recorder = listen("inter_01");
        idle();
        AdHelper.show("inter_01");
        idle();
        assertEquals(Arrays.asList("loaded", "shown", "closed", "loaded"), recorder.events);
    }

    @Test
    public void bannerShowsInItsContainer() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Recorder recorder = listen("banner_01");
        idle();
        AdManager.getInstance().show("banner_01", container);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(recorder.events.toString(), recorder.events.contains("shown"));
    }
}
