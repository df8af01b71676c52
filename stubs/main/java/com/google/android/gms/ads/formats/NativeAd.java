// Stand-in for com.google.android.gms.ads.formats.NativeAd of Google Mobile Ads (ad service, not
// rebuilt): only its Image, a drawable asset of a native ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
