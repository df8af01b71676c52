package net.jalvotec;

import net.sydalor.CommonResponse;
import d.l.a.a_2;
import rx.Subscriber;

/**
 * Handle error
 */
public abstract class BaseSubscriber extends Subscriber {
  @Override
  public void onError(Throwable e) {

    a_2.b(e);
  }

  @Override
  public void onNext(Object o) {
    // An argument that is not a CommonResponse throws ClassCastException before the null check.
    CommonResponse r = (CommonResponse) o;
    // Every call reports an error: a non-null response as a data error, null as an empty response.
    if (r != null) {

      Throwable exception = new Throwable("Get data error !");

      a_2.b(exception);
    } else {
      Throwable exception = new Throwable("Response from server is empty !");

      a_2.b(exception);
    }
  }

  @Override
  public void onCompleted() {}
}
