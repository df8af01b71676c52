/*
 * Binds HomeFragment's view fields and later unbinds them. The constructor looks up each view by
 * id under the given root view and assigns it, with a type check, to the matching public field.
 * unbind sets the same fields back to null. The Required lookup fails with an exception when an id
 * is missing, instead of returning null, and the quoted field name goes into that message.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, and that null is how a second unbind call is detected.
   */
  public HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.debugTxt = Utils.findRequiredViewAsType(source, R.id.debugTxt, "field 'debugTxt'", TextView.class);
    target.challengeBtn = Utils.findRequiredViewAsType(source, R.id.challengeBtn, "field 'challengeBtn'", LinearLayout.class);
    target.dcDateTv = Utils.findRequiredViewAsType(source, R.id.dc_date, "field 'dcDateTv'", TextView.class);
    target.dcIndicatorTv = Utils.findRequiredViewAsType(source, R.id.dc_indicator, "field 'dcIndicatorTv'", TextView.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continueBtn, "field 'continueBtn'", TextView.class);
    target.selectStageBtn = Utils.findRequiredViewAsType(source, R.id.selectStageBtn, "field 'selectStageBtn'", TextView.class);
    target.imgSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'imgSet'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is read and cleared before the fields, a repeated unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these references are gone, the views are no longer kept reachable through the fragment
    // object.
    target.debugTxt = null;
    target.challengeBtn = null;
    target.dcDateTv = null;
    target.dcIndicatorTv = null;
    target.continueBtn = null;
    target.selectStageBtn = null;
    target.imgSet = null;
  }
}
