/*
 * Caches an AdMob ad and frees it by type ordinal: ordinal 0 as an AdView, with its listener
 * cleared first, and ordinal 2 as a native ad; any other type is just dropped.
 */
package ads.admob;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import d.j.b.ads.AdType;
import d.j.b.ads.CachedAd;

public class AdmobAdHolder<T> extends CachedAd<T> {
   
	public AdmobAdHolder(AdType type) {
		super(type);
		
	}
	
	public void destroy() {
		if (ad != null) {
			switch (type.ordinal()) {
			case 0:
				// banner view
				((AdView) ad).setAdListener(null);
				((AdView) ad).destroy();
				break;
			case 2:
				// native ad
				((UnifiedNativeAd) ad).destroy();
				break;
			}
		}
		ad = null;
	}
}
