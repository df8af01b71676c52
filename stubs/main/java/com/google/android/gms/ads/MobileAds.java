// Stand-in for com.google.android.gms.ads.MobileAds of Google Mobile Ads (play-services-ads 19.x).
// Ad services are not rebuilt: every ad of this stand-in loads for any unit id after a short delay
// on the main looper and shows a plain placeholder; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /** Delay of a load, and of the close after a full-screen show. */
    public static final long DELAY_MS = 300;
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String applicationId) {
    }
}
