// Stand-in for com.google.android.gms.ads.rewarded.RewardItem of Google Mobile Ads (ad service, not
// rebuilt): the reward a rewarded ad grants; the app reads none of its members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
