/*
 * Looks up the pause dialog's five image buttons by id in the given root view and stores them in
 * the dialog's public fields, then sets those fields back to null on unbind.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class PauseDialog_ViewBinding implements Unbinder {
  private PauseDialog target;

  public PauseDialog_ViewBinding(PauseDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView, naming the field in
    // the message.
    target.imgMusic = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'imgMusic'", ImageView.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.imgShake = Utils.findRequiredViewAsType(source, R.id.img_shake, "field 'imgShake'", ImageView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.imgContinue = Utils.findRequiredViewAsType(source, R.id.img_continue, "field 'imgContinue'", ImageView.class);
  }

  @Override
  public void unbind() {
    PauseDialog target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMusic = null;
    target.imgVoice = null;
    target.imgShake = null;
    target.imgHome = null;
    target.imgContinue = null;
  }
}
