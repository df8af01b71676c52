/*
 * Caches an AppLovin ad; destroy frees the ad view only for BANNER, and drops the reference for
 * every type.
 */
package ads.applovin;

import com.applovin.adview.AppLovinAdView;

import d.j.b.ads.AdType;
import d.j.b.ads.CachedAd;

public class AppLovinAdHolder<T> extends CachedAd<T> {

	public AppLovinAdHolder(AdType type) {
		super(type);
	}
	
	public void destroy() {
		if (ad != null && type == AdType.BANNER) {
			((AppLovinAdView) ad).destroy();
		}
		ad = null;
	}
}
