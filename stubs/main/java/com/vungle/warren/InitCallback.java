// Stand-in for com.vungle.warren.InitCallback of the Vungle SDK 6.x (ad service, not rebuilt).
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
