package d.j.b.ads;

/**
 * Ad networks. displayName is the network's name in the ad config ("platform" of platformCfg and
 * "adUnitPlatform" of an ad unit).
 */
public enum AdPlatform {
    ADMOB("admob"),
    APPLOVIN("applovin"),
    UNITY("unity"),
    VUNGLE("vungle"),
    FACEBOOK("facebook");

    public final String displayName;

    AdPlatform(String displayName) {
        this.displayName = displayName;
    }
}
