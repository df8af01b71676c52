package net.jalvotec;

import net.sydalor.CommonResponse;
import ads.core.AppUtils;
import rx.Subscriber;

/**
 * Handle error
 */
public abstract class BaseSubscriber extends Subscriber {
  @Override
  public void onError(Throwable e) {

    AppUtils.logError("BaseSubscriber", String.valueOf(e));
  }

  @Override
  public void onNext(Object o) {
    // An argument that is not a CommonResponse throws ClassCastException before the null check.
    CommonResponse response = (CommonResponse) o;
    // A non-null response is handed to onSuccess; null is reported as an empty response.
    if (response != null) {

      onSuccess(response);
    } else {
      Throwable exception = new Throwable("Response from server is empty !");

      AppUtils.logError("BaseSubscriber", String.valueOf(exception));
    }
  }

  /**
   * Receives each non-null response. Does nothing unless overridden.
   */
  public void onSuccess(CommonResponse response) {}

  @Override
  public void onCompleted() {}
}
