// Stand-in for com.vungle.warren.PlayAdCallback of the Vungle SDK 6.x (ad service, not rebuilt).
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
