/*
 * Holds a loaded ad of type AD with the time it was created. One constructor sets only the load
 * listener and the other only the AdType.
 */
package d.j.b.ads;

public abstract class CachedAd<AD> {
    /**
     * 3,600,000 ms is one hour, so isExpired turns true once strictly more than an hour has passed
     * since loadTime.
     */
    private static final long CACHED_AD_EXPIRED_TIME_MS = 3600000;
    public AD ad;
    public long loadTime;
    public AdAdapter.AdLoadListener listener;
    public AdType type;

    public CachedAd(AdAdapter.AdLoadListener listener) {
        this.listener = listener;
        this.loadTime = System.currentTimeMillis();
    }

    public CachedAd(AdType type) {
        this.type = type;
        this.loadTime = System.currentTimeMillis();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime > CACHED_AD_EXPIRED_TIME_MS;
    }

    /**
     * True until a subclass or caller assigns ad.
     */
    public boolean isEmpty() {
        return ad == null;
    }
}
