/*
 * ButterKnife binding for MainActivity. The constructor finds the pager and bottom tab views by id
 * and stores them in the activity's fields, which initView then dereferences. unbind clears them
 * again.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.widget.BottomTabView;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.widget.ScrollableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // string names the field in that error.
        mainActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.fragContainer, "field 'mViewPager'", ScrollableViewPager.class);
        mainActivity.tabContainer = Utils.findRequiredViewAsType(view, R.id.tabContainer, "field 'tabContainer'", BottomTabView.class);
    }
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mViewPager = null;
        target.tabContainer = null;
    }
}
