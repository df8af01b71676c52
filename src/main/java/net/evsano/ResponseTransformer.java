package net.evsano;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResponseTransformer {
  public static final Observable.Transformer transformer =
      new Observable.Transformer() {
        @Override
        public Object call(Object o) {
          // Throws ClassCastException when given anything other than an Observable.
          Observable observable = (Observable) o;
          // Subscribes on the io scheduler, after any RxJavaHooks io-scheduler modifier.
          return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
      };
}
