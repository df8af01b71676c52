package app.core.line.puzzle.game.feature.main.challenge;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.k.a.f_2;
import b.k.a.l_2;
import b.x.a.a_2;

import java.util.List;

/**
 * Pager adapter that attaches and detaches the given fragments.
 */
public class ChallengePagerAdapter
    extends a_2 {
  public final f_2 fragmentManager;

  public l_2 transaction = null;

  public Fragment currentFragment = null;

  public List<Fragment> fragments;

  public ChallengePagerAdapter(f_2 fm,
      List<Fragment> fragments) {
    this.fragmentManager = fm;
    this.fragments = fragments;
  }

  /**
   * Returns 0 when no list is set.
   */
  @Override public int a() {
    return fragments == null ? 0 : fragments.size();
  }

  /**
   * Fragment tags are built from the container id, so a container without an id is rejected here
   * before any fragment is added.
   */
  @Override public void b(ViewGroup container) {
    if (container.getId() == View.NO_ID) {
      throw new IllegalStateException(
          "ViewPager with adapter " + this
              + " requires a view id");
    }
  }

  /**
   * A fragment already registered under this position's tag is reused. Otherwise it is taken from
   * the list, so position must be within the list; a null fragment would fail at
   * setMenuVisibility.
   */
  @Override public Object a(ViewGroup container,
      int position) {
    if (transaction == null) {
      transaction = fragmentManager.a();
    }

    Fragment fragment;

    // The tag key is the position itself, so a fragment stays tied to its index; reordering the
    // list would reuse the wrong fragment.
    long itemId = position;

    // Do we already have this fragment?
    String name =
        makeFragmentTag(container.getId(), itemId);
    fragment = fragmentManager.a(name);
    if (fragment != null) {

      transaction.a(fragment);
    } else {
      fragment =
          (fragments == null || position >= fragments.size())
              ? null
              : fragments.get(position);
      ((b.k.a.a_2) transaction).a(container.getId(), fragment,
          makeFragmentTag(container.getId(), itemId), 1);
    }
    // Every page other than the current one starts with its menu and user-visible hint off.
    if (fragment != currentFragment) {
      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);
    }
    return fragment;
  }

  /**
   * Moves the menu and user-visible hint from the old current page to the new one; nothing changes
   * when the same page is set again.
   */
  @Override public void b(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (fragment != currentFragment) {
      if (currentFragment != null) {
        currentFragment.setMenuVisibility(false);
        currentFragment.setUserVisibleHint(false);
      }
      fragment.setMenuVisibility(true);
      fragment.setUserVisibleHint(true);
      currentFragment = fragment;
    }
  }

  @Override public void a(ViewGroup container, int position,
      Object object) {
    // A single pending transaction is created lazily and shared by add and remove calls until it
    // is committed and cleared below.
    if (transaction == null) {
      transaction = fragmentManager.a();
    }
    transaction.b((Fragment) object);
  }

  @Override public void a(ViewGroup container) {
    if (transaction != null) {
      b.k.a.a_2 record = (b.k.a.a_2) transaction;
      record.b();
      record.a.b(record, true);
      transaction = null;
    }
  }

  @Override public boolean a(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }

  /**
   * No pager state is saved or restored; fragments are found again by tag.
   */
  @Override public Parcelable e() {
    return null;
  }

  @Override public void a(Parcelable state, ClassLoader loader) {
  }

  public static String makeFragmentTag(int viewId, long id) {
    // For view id 42 and position 3 the tag is "android:switcher:42:3".
    return "android:switcher:" + viewId + ":" + id;
  }
}
