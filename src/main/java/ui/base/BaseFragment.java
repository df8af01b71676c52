/*
 * A Fragment base that turns each lifecycle callback into a FragmentEvent on a BehaviorSubject, so
 * RxLifecycle can end Rx streams at chosen points. Each override delegates to a private dispatch
 * method. From attach to resume, the superclass runs before the event is emitted. From pause to
 * detach, the event is emitted first. On attach it also records the context and requires an
 * AppCompatActivity host.
 */
package ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

import rx.subjects.BehaviorSubject;

public abstract class BaseFragment extends Fragment implements FragmentLifecycleProvider {
  /**
   * Both fields are set in onAttach(Context), and nothing here clears them, so they stay set after
   * onDetach.
   */
  public Context context;
  public AppCompatActivity activity;
  /** Emits each lifecycle event of this fragment. */
  public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

  //<editor-fold desc="Life cycle">

  @Override
  public void onAttach(Activity activity) {
    // The androidx Fragment's onAttach(Context) calls this overload when the host has an activity.
    // ATTACH is therefore emitted inside super.onAttach(context), before the context and activity
    // fields are assigned.
    dispatchAttach(activity);
  }

  private void dispatchAttach(Activity activity) {
    super.onAttach(activity);
    lifecycleSubject.onNext(FragmentEvent.ATTACH);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    // A null activity also fails the instanceof test and throws; context is already assigned by
    // then.
    FragmentActivity activity = getActivity();
    if (activity instanceof AppCompatActivity) {
      this.activity = (AppCompatActivity) activity;
    } else {
      throw new IllegalArgumentException("Activity must be AppCompatActivity !");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    dispatchCreate(savedInstanceState);
  }

  private void dispatchCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    dispatchViewCreated(view, savedInstanceState);
  }

  private void dispatchViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
  }

  @Override
  public void onStart() {
    dispatchStart();
  }

  private void dispatchStart() {
    super.onStart();
    lifecycleSubject.onNext(FragmentEvent.START);
  }

  @Override
  public void onResume() {
    dispatchResume();
  }

  private void dispatchResume() {
    super.onResume();
    lifecycleSubject.onNext(FragmentEvent.RESUME);
  }

  @Override
  public void onPause() {
    dispatchPause();
  }

  private void dispatchPause() {
    // PAUSE goes out before super.onPause, so streams bound until PAUSE stop before the superclass
    // pause runs. The teardown methods below keep this order.
    lifecycleSubject.onNext(FragmentEvent.PAUSE);
    super.onPause();
  }

  @Override
  public void onStop() {
    dispatchStop();
  }

  private void dispatchStop() {
    lifecycleSubject.onNext(FragmentEvent.STOP);
    super.onStop();
  }

  @Override
  public void onDestroy() {
    dispatchDestroy();
  }

  private void dispatchDestroy() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY);
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    dispatchDestroyView();
  }

  private void dispatchDestroyView() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    dispatchDetach();
  }

  private void dispatchDetach() {
    lifecycleSubject.onNext(FragmentEvent.DETACH);
    super.onDetach();
  }

  //</editor-fold>

  @Override
  public Observable<FragmentEvent> lifecycle() {
    // asObservable hides the subject, so callers here can only read events; each new subscriber
    // first gets the latest event.
    return lifecycleSubject.asObservable();
  }

  @Override
  public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
    // The stream ends when the given event is emitted. Because the subject replays its latest
    // event, calling bindUntilEvent(CREATE) while CREATE is still the latest ends the stream at
    // once.
    return RxLifecycle.bindUntilFragmentEvent(lifecycleSubject, event);
  }

  @Override
  public <T> LifecycleTransformer<T> bindToLifecycle() {
    // bindFragment ends the stream at the event opposite the latest one. For example, a stream
    // bound after START stops on STOP, and one bound after RESUME stops on PAUSE.
    return RxLifecycle.bindFragment(lifecycleSubject);
  }
}
