/*
 * Assigns SettingActivity's label, switch and row fields from a root view by id, with each lookup
 * checked for presence and type. unbind sets them back to null. Two ids differ from their field
 * names (rl_private_policy maps to rlPrivatepolicy and rl_terms to rlTerms), and the quoted text
 * in each call names the field.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * A null value here marks the bindings as already cleared.
   */
  public SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.doneTxt = Utils.findRequiredViewAsType(source, R.id.doneTxt, "field 'doneTxt'", TextView.class);
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.versionTxt, "field 'versionTxt'", TextView.class);
    target.soundSW = Utils.findRequiredViewAsType(source, R.id.soundSW, "field 'soundSW'", Switch.class);
    target.musicSW = Utils.findRequiredViewAsType(source, R.id.musicSW, "field 'musicSW'", Switch.class);
    target.shakeSW = Utils.findRequiredViewAsType(source, R.id.shakeSW, "field 'shakeSW'", Switch.class);
    target.rlPrivatepolicy = Utils.findRequiredViewAsType(source, R.id.rl_private_policy, "field 'rlPrivatepolicy'", RelativeLayout.class);
    target.rlTerms = Utils.findRequiredViewAsType(source, R.id.rl_terms, "field 'rlTerms'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is cleared before the fields, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneTxt = null;
    target.versionTxt = null;
    target.soundSW = null;
    target.musicSW = null;
    target.shakeSW = null;
    target.rlPrivatepolicy = null;
    target.rlTerms = null;
  }
}
