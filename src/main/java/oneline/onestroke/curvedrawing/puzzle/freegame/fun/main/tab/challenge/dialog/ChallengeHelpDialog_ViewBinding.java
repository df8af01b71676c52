/*
 * Connects a ChallengeHelpDialog to its pager, text and button views by finding each one by ID.
 * The constructor stores them and unbind clears them.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class ChallengeHelpDialog_ViewBinding implements Unbinder {
    public ChallengeHelpDialog target;

    public ChallengeHelpDialog_ViewBinding(ChallengeHelpDialog target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view type does not match, so the dialog
        // layout must contain all three views.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.descTxt = Utils.findRequiredViewAsType(source, R.id.descTxt, "field 'descTxt'", TextView.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        ChallengeHelpDialog target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.descTxt = null;
        target.actionBtn = null;
    }
}
