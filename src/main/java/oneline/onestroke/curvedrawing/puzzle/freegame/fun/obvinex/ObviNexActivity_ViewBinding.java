/*
 * Binds the back button and the trophy RecyclerView from the inflated layout into
 * ObviNexActivity's public fields and clears them again on unbind. findRequiredViewAsType fails at
 * bind time if a view id is missing or has another type.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.obvinex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class ObviNexActivity_ViewBinding implements Unbinder {
  public ObviNexActivity target;

  public ObviNexActivity_ViewBinding(ObviNexActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.trophyRV, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ObviNexActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mRecyclerView = null;
  }
}
