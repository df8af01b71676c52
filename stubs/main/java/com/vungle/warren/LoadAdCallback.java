// Stand-in for com.vungle.warren.LoadAdCallback of the Vungle SDK 6.x (ad service, not rebuilt).
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
