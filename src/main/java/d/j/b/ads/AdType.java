package d.j.b.ads;

/**
 * Ad formats. getName() is the format's name in the ad config ("adType" of a placement). The order
 * matters: AdmobAdHolder.destroy switches on the ordinal (0 banner, 2 native).
 */
public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    REWARDED("reward"),
    SPLASH("splash");

    private final String name;

    AdType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
