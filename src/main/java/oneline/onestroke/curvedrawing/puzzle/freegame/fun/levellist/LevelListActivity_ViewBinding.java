/*
 * Butter Knife binder that fills LevelListActivity's six view fields from the inflated layout and
 * nulls them again on unbind. Each lookup by id throws if the view is missing or has another type,
 * so any change to a layout id must be matched here.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class LevelListActivity_ViewBinding implements Unbinder {
  public LevelListActivity target;

  /**
   * Fields are written straight onto the activity, so they are usable only after this constructor
   * has run.
   */
  public LevelListActivity_ViewBinding(LevelListActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.levellistRV, "field 'mRecyclerView'", RecyclerView.class);
    target.imgPerfect = Utils.findRequiredViewAsType(source, R.id.img_perfect, "field 'imgPerfect'", ImageView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.lottie_perfect, "field 'animationView'", LottieAnimationView.class);
    target.trophyRedIcon = Utils.findRequiredViewAsType(source, R.id.trophyRedIcon, "field 'trophyRedIcon'", ImageView.class);
    target.trophyIconContainer = Utils.findRequiredViewAsType(source, R.id.trophyIconContainer, "field 'trophyIconContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LevelListActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mRecyclerView = null;
    target.imgPerfect = null;
    target.animationView = null;
    target.trophyRedIcon = null;
    target.trophyIconContainer = null;
  }
}
