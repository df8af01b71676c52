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
    CommonResponse r = (CommonResponse) o;
    // Every call reports an error: a non-null response as a data error, null as an empty response.
    if (r != null) {

      Throwable exception = new Throwable("Get data error !");

      AppUtils.logError("BaseSubscriber", String.valueOf(exception));
    } else {
      Throwable exception = new Throwable("Response from server is empty !");

      AppUtils.logError("BaseSubscriber", String.valueOf(exception));
    }
  }

  @Override
  public void onCompleted() {}
}
