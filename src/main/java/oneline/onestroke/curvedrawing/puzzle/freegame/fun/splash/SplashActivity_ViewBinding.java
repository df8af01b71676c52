/*
 * Binds the slogan TextView and logo ImageView from the splash layout into SplashActivity's public
 * fields and nulls them on unbind. A missing or mistyped view id makes the binding fail before
 * initView runs.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slogan = null;
    target.imgLogo = null;
  }
}
