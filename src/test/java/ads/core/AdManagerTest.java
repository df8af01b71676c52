/*
 * Drives the ad layer under Robolectric. start() installs CONFIG through onChanged, which gives
 * six placements with one unit each. Each test attaches a Recorder through AdHelper, then idles
 * the main looper so loads and ad callbacks run. Events are compared as ordered lists, so both the
 * number and the order of callbacks matter. Later tests call AdGroup, the Unity adapter,
 * BannerPlacementAdUnits and AdmobAdapter directly.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.admob.AdmobAdapter;

import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdListener;
import d.j.b.ads.AdPlatform;
import d.j.b.ads.AdType;
import d.j.b.ads.error.AdError;
import d.j.b.unity.UnityAdsAdapter;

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
    /**
     * There are four reward placements, one per network, plus an interstitial and a banner. Each
     * of the four platforms has its own platformCfg entry.
     */
    static final String CONFIG = "{\"configName\":\"test\",\"configVersion\":3,\"placements\":["
            + placement("reward_01", "reward", "admob") + "," + placement("reward_applovin", "reward", "applovin") + ","
            + placement("reward_unity", "reward", "unity") + "," + placement("reward_vungle", "reward", "vungle") + ","
            + placement("inter_01", "interstitial", "admob") + "," + placement("banner_01", "banner", "applovin")
            + "],\"platformCfg\":[{\"platform\":\"admob\",\"appID\":\"a\"},{\"platform\":\"applovin\",\"appID\":\"b\"},"
            + "{\"platform\":\"unity\",\"appID\":\"c\"},{\"platform\":\"vungle\",\"appID\":\"d\"}]}";

    /**
     * Each unit id is the placement id plus -unit. For example, placement("reward_unity", ...)
     * gives unit reward_unity-unit, and later tests refer to units by these names.
     */
    static String placement(String id, String type, String platform) {
        return "{\"placementId\":\"" + id + "\",\"adType\":\"" + type + "\",\"optionAdUnits\":[{\"adUnitId\":\"" + id
                + "-unit\",\"adUnitPlatform\":\"" + platform + "\"}]}";
    }

    /** Records the listener calls in their meaning. */
    static class Recorder extends AdListener {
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
        // networkConfig is cleared before init. The config is then handed in directly through
        // onChanged(true, CONFIG) instead of being fetched.
        AdManager.getInstance().networkConfig = false;
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), true);
        // The activity must exist before onChanged runs, and the banner test later uses it as the
        // context for its container.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().onChanged(true, CONFIG);
    }

    static Recorder listen(String placement) {
        Recorder recorder = new Recorder();
        AdHelper.setAdListener(placement, recorder);
        return recorder;
    }

    static void idle() {
        // Three seconds of main-looper time lets posted loads and ad callbacks run. The flow is
        // driven by this idling, not by real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void rewardedPlacementOfEachNetworkIsLoadedShownRewardedClosedAndReloaded() {
        List<String> placements = Arrays.asList("reward_01", "reward_applovin", "reward_unity", "reward_vungle");
        List<Recorder> recorders = new ArrayList<>();
        // Listeners are attached before idle(), so the first load's event is recorded.
        for (String placement : placements) recorders.add(listen(placement));
        idle();
        for (int i = 0; i < placements.size(); i++) {
            assertEquals(placements.get(i), Arrays.asList("loaded"), recorders.get(i).events);
            assertTrue(placements.get(i), AdHelper.isValid(placements.get(i)));
            AdHelper.show(placements.get(i));
            idle();
            // A reward ad gives reward between shown and closed. After closing, the placement
            // loads again, which produces the trailing loaded.
            assertEquals(placements.get(i), Arrays.asList("loaded", "shown", "reward", "closed", "loaded"), recorders.get(i).events);
        }
    }

    @Test
    public void interstitialIsShownAndClosed() {
        Recorder recorder = listen("inter_01");
        idle();
        AdHelper.show("inter_01");
        idle();
        // An interstitial gives no reward event, only shown and closed, and then reloads.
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
        // Exactly one child means a single banner view was added to the container.
        assertEquals(1, container.getChildCount());
        assertTrue(recorder.events.toString(), recorder.events.contains("shown"));
    }

    @Test
    public void aLowerUnitFailingUnderALoadedOneReportsTheLoadedUnit() {
        listen("reward_01");
        idle();
        AdUnit loaded = AdManager.getInstance().placements.get("reward_01").adUnits.get(0);
        AdConfig.AdUnitConfig lower = new AdConfig.AdUnitConfig();
        lower.adUnitId = "lower-unit";
        lower.adUnitPlatform = "admob";
        // The group lists the loaded unit first and a second, unloaded unit on the same adapter
        // after it.
        AdGroup group = new AdGroup("admob", Arrays.asList(loaded, new AdUnit(lower, loaded.adType, loaded.platform, loaded.adapter)));
        List<String> reported = new ArrayList<>();
        group.listener = new AdAdapter.AdLoadListener() {
            @Override public void onSuccess(String unitId) {
                reported.add(unitId);
            }

            @Override public void onError(String unitId, AdError error) {
                reported.add("error " + error);
            }
        };
        // The lower unit fails while the first unit is loaded. The listener must then hear
        // onSuccess with reward_01-unit, not the error.
        group.onError("lower-unit", AdError.NO_FILL);
        assertEquals(Arrays.asList("reward_01-unit"), reported);
    }

    @Test
    public void unityReadyAgainIsNotReportedAsAnotherLoad() {
        List<String> loads = new ArrayList<>();
        AdHelper.setAdListener("reward_unity", new AdListener() {
            @Override public void onLoaded(String platform) {
                loads.add(platform);
            }
        });
        idle();
        AdHelper.show("reward_unity");
        idle();
        int heard = loads.size();
        ((UnityAdsAdapter) AdManager.getInstance().adapters.get(AdPlatform.UNITY)).onUnityAdsReady("reward_unity-unit");
        assertEquals(heard, loads.size());
    }

    @Test
    public void aClearedBannerAskedToShowWithNoContainerDoesNotCrash() {
        AdConfig.AdUnitConfig config = new AdConfig.AdUnitConfig();
        config.adUnitId = "unloaded-banner-unit";
        AdUnit unit = new AdUnit(config, AdType.BANNER, AdPlatform.APPLOVIN, AdManager.getInstance().adapters.get(AdPlatform.APPLOVIN));
        BannerPlacementAdUnits banner = new BannerPlacementAdUnits("banner_02", AdType.BANNER, Arrays.asList(unit));
        banner.clearListener();
        // The listener is cleared and the container is null. The test passes as long as this call
        // returns without throwing.
        banner.showInContainer(null);
    }

    @Test
    public void onlyDebugRequestsMarkTheDeviceAsATestDevice() {
        AdmobAdapter admob = new AdmobAdapter();
        // With debug init (true), requests carry one test device. Re-initialising with false
        // leaves none, and the next start() restores true.
        assertEquals(1, admob.buildAdRequest().testDevices.size());
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), false);
        assertTrue(admob.buildAdRequest().testDevices.isEmpty());
    }
}
