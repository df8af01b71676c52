package oneline.onestroke.curvedrawing.puzzle.freegame.fun.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.a_2;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Binds slogan and imgLogo from the source view. unbind clears them and may run only once; a
 * second call throws.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.slogan = a_2.a(source, R.id.slogan, "field 'slogan'", TextView.class);
    target.imgLogo = a_2.a(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slogan = null;
    target.imgLogo = null;
  }
}
