/*
 * Checks AdConfig.parseConfig on a JSON with one placement and one platform, and checks that an
 * empty string is rejected.
 */
package ads.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void parsesPlacementsUnitsAndPlatforms() throws Exception {
        AdConfig config = AdConfig.parseConfig("{\"configName\":\"c\",\"placements\":[{\"adType\":\"reward\","
                + "\"placementId\":\"reward_01\",\"optionAdUnits\":[{\"adUnitId\":\"u1\",\"adUnitPlatform\":\"admob\","
                + "\"adUnitPriority\":2}]}],\"platformCfg\":[{\"platform\":\"admob\",\"appID\":\"app-1\"}]}");
        assertEquals("reward_01", config.placements.get(0).placementId);
        assertEquals(2, config.placements.get(0).optionAdUnits.get(0).priority);
        // The JSON has no loadUntilTopN, so 1 is the value the parser fills in.
        assertEquals(1, config.placements.get(0).loadUntilTopN);
        assertEquals("app-1", config.getAppId("admob"));
        // A platform with no platformCfg entry gives an empty app id rather than null.
        assertEquals("", config.getAppId("unity"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesEmptyConfig() throws Exception {
        // The test passes only if this call throws IllegalArgumentException.
        AdConfig.parseConfig("");
    }
}
