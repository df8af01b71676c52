/*
 * Butter Knife binder that assigns StageListActivity's seven view fields from the inflated layout
 * and clears them on unbind. Each required lookup throws when the id is missing or the view has
 * another type, so renaming a layout id means updating the matching line here.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class StageListActivity_ViewBinding implements Unbinder {
  public StageListActivity target;

  public StageListActivity_ViewBinding(StageListActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.stagelistRV, "field 'mRecyclerView'", RecyclerView.class);
    // The score label comes from tv_score and the title frame from the id title; because field
    // names differ from ids, both sides must be renamed together.
    target.score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'score'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.trophyRedIcon = Utils.findRequiredViewAsType(source, R.id.trophyRedIcon, "field 'trophyRedIcon'", ImageView.class);
    target.trophyIconContainer = Utils.findRequiredViewAsType(source, R.id.trophyIconContainer, "field 'trophyIconContainer'", RelativeLayout.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'flTitle'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StageListActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mRecyclerView = null;
    target.score = null;
    target.tvLevel = null;
    target.trophyRedIcon = null;
    target.trophyIconContainer = null;
    target.flTitle = null;
  }
}
