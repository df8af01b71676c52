/*
 * Connects a ChallengeFragment to the views in its inflated layout by finding each one by ID and
 * storing it in the matching public field. The constructor fills the fields, and unbind clears
 * them, so calling unbind a second time is an error.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.kizitonwose.calendarview.CalendarView;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class ChallengeFragment_ViewBinding implements Unbinder {
    public ChallengeFragment target;

    public ChallengeFragment_ViewBinding(ChallengeFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the ID is missing or the view has the
        // wrong type, and the quoted field name goes into that error message.
        target.helpBtn = Utils.findRequiredViewAsType(source, R.id.helpBtn, "field 'helpBtn'", ImageView.class);
        target.obviNexBtn = Utils.findRequiredViewAsType(source, R.id.obviNexBtn, "field 'obviNexBtn'", RelativeLayout.class);
        target.tvTrophyHint = Utils.findRequiredViewAsType(source, R.id.tvTrophyHint, "field 'tvTrophyHint'", TextView.class);
        target.startBtn = Utils.findRequiredViewAsType(source, R.id.startBtn, "field 'startBtn'", TextView.class);
        target.leftImg = Utils.findRequiredViewAsType(source, R.id.leftImg, "field 'leftImg'", ImageView.class);
        target.calenderTV = Utils.findRequiredViewAsType(source, R.id.calenderTV, "field 'calenderTV'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
        // The calendar field is bound from the layout ID calenderView, so the spelling of that ID
        // has to match the layout.
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calenderView, "field 'calendarView'", CalendarView.class);
        target.trophyContainer = Utils.findRequiredViewAsType(source, R.id.trophyContainer, "field 'trophyContainer'", RelativeLayout.class);
        target.trophyViewPager = Utils.findRequiredViewAsType(source, R.id.trophyViewPager, "field 'trophyViewPager'", ViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ChallengeFragment target = this.target;
        // A second unbind throws instead of running quietly, because target was cleared by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding views after they are gone, and the
        // null checks in ChallengeFragment depend on calenderTV and trophyViewPager being null at
        // that point.
        target.helpBtn = null;
        target.obviNexBtn = null;
        target.tvTrophyHint = null;
        target.startBtn = null;
        target.leftImg = null;
        target.calenderTV = null;
        target.rightImg = null;
        target.calendarView = null;
        target.trophyContainer = null;
        target.trophyViewPager = null;
        target.scrollView = null;
    }
}
