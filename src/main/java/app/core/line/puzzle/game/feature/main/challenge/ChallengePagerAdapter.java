/*
 * Supplies a ViewPager with fragments from a fixed list, batching their add, attach and detach
 * calls in one FragmentTransaction. The pager calls startUpdate, then instantiateItem and
 * destroyItem, then finishUpdate, which commits the batch at once; the open transaction is the
 * state these calls share. A fragment is found again by its tag, so a page that was detached is
 * reattached rather than added twice. Only the primary page has its menu and user-visible hint
 * switched on.
 */
package app.core.line.puzzle.game.feature.main.challenge;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter that attaches and detaches the given fragments.
 */
public class ChallengePagerAdapter
    extends PagerAdapter {
  public final FragmentManager fragmentManager;

  public FragmentTransaction transaction = null;

  public Fragment currentFragment = null;

  public List<Fragment> fragments;

  public ChallengePagerAdapter(FragmentManager fm,
      List<Fragment> fragments) {
    this.fragmentManager = fm;
    this.fragments = fragments;
  }

  @Override public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }

  @Override public void startUpdate(ViewGroup container) {
    if (container.getId() == View.NO_ID) {
      throw new IllegalStateException(
          "ViewPager with adapter " + this
              + " requires a view id");
    }
  }

  @Override public Object instantiateItem(ViewGroup container,
      int position) {
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }

    Fragment fragment;

    long itemId = position;

    // Do we already have this fragment?
    String name =
        makeFragmentTag(container.getId(), itemId);
    fragment = fragmentManager.findFragmentByTag(name);
    if (fragment != null) {

      transaction.attach(fragment);
    } else {
      fragment =
          (fragments == null || position >= fragments.size())
              ? null
              : fragments.get(position);
      transaction.add(container.getId(), fragment,
          makeFragmentTag(container.getId(), itemId));
    }
    // Newly supplied pages start hidden; setPrimaryItem turns on the current one.
    if (fragment != currentFragment) {
      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);
    }
    return fragment;
  }

  @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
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

  /**
   * Detaching keeps the fragment in the manager, so its tag still resolves when the page comes
   * back.
   */
  @Override public void destroyItem(ViewGroup container, int position,
      Object object) {
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    transaction.detach((Fragment) object);
  }

  /**
   * commitNowAllowingStateLoss runs the batch at once, even after state is saved; clearing the
   * field makes the next update open a new transaction.
   */
  @Override public void finishUpdate(ViewGroup container) {
    if (transaction != null) {
      transaction.disallowAddToBackStack();
      transaction.commitNowAllowingStateLoss();
      transaction = null;
    }
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }

  /**
   * No page state is saved, so restoreState has nothing to read.
   */
  @Override public Parcelable saveState() {
    return null;
  }

  @Override public void restoreState(Parcelable state, ClassLoader loader) {
  }

  public static String makeFragmentTag(int viewId, long id) {
    return "android:switcher:" + viewId + ":" + id;
  }
}
