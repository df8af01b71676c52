/*
 * Shows a fullscreen notice that a stage or level is still locked, with one OK button that closes
 * it. The lockType given at construction picks both the message format and whether closing is
 * tracked. The text views are looked up in onCreate, so those fields stay null until the dialog is
 * first shown.
 */
package app.core.line.puzzle.game.feature.levellist.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import game.screen.dialog.FullscreenDialog;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Level locked dialog
 */
public class LevelLockedDialog
    extends FullscreenDialog {
  public int lockType;

  public int level;

  public TextView descText;

  public TextView okButton;

  /**
   * lockType 1 chooses the stage-locked text and close tracking; any other value chooses the
   * level-locked text.
   */
  public LevelLockedDialog(Context context, int lockType, int level) {
    super(context, R.style.AppDialog);
    this.lockType = lockType;
    this.level = level;
  }

  /**
   * Every way of closing the dialog passes through here, including the OK button, so a type-1
   * dialog logs its close event once per dismissal.
   */
  @Override
  public void dismiss() {
    if (lockType == 1) {
      AppUtils.trackEvent("dlg_level", new String[]{"close_dlg_level", "1"});
    }
    super.dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_level_locked);
    setCanceledOnTouchOutside(false);

    descText = findViewById(R.id.descTv);
    okButton = findViewById(R.id.okBtn);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    // The two strings take the numbers in opposite order: for level 4, stage_locked gets (4, 5)
    // and level_locked gets (5, 4).
    if (lockType == 1) {
      descText.setText(getContext().getString(R.string.stage_locked, level,
          level + 1));
    } else {
      descText.setText(getContext().getString(R.string.level_locked, level + 1,
          level));
    }
  }
}
