/*
 * Full-screen daily bonus dialog with an OK button and a rewards button that is shown only when
 * the reward_01 ad is valid. Each click dismisses the dialog. With a listener set, the click first
 * reads the hint-number image's window position, then passes those coordinates to onRewardsClick
 * or onOkClick on the listener cast to RewardCallback. Without a listener, the click only
 * dismisses.
 */
package app.game.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.core.AdHelper;

import app.game.util.DebouncedClickListener;

import game.screen.dialog.FullscreenDialog;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.RewardCallback;

public class DailyBonusDialog extends FullscreenDialog {
    /**
     * Empty type; both click handlers cast the stored listener to RewardCallback.
     */
    public interface RewardListener {
    }

    public FrameLayout rewardsButton;
    public TextView okButton;
    public ImageView hintNumImage;
    public RewardListener listener;

    public DailyBonusDialog(Context context) {
        super(context, R.style.AppDialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Dialog cancels on back only when it is cancelable; onCreate turns that off, so back has no
     * effect.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dailybonus, null);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        rewardsButton = findViewById(R.id.rewardsBtn);
        okButton = findViewById(R.id.okBtn);
        hintNumImage = findViewById(R.id.hintNumImg);
        rewardsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (listener == null) {
                    dismiss();
                } else {
                    // Location is read before dismiss, while the image is still in the window; an
                    // image at (120, 300) passes 120 and 300.
                    int[] location = new int[2];
                    hintNumImage.getLocationInWindow(location);
                    DailyBonusDialog.this.dismiss();
                    ((RewardCallback) listener).onRewardsClick(location[0], location[1]);
                }
            }
        });
        // Checked once at creation, so later changes to the ad's validity do not show or hide the
        // button.
        if (AdHelper.isValid("reward_01")) {
            rewardsButton.setVisibility(View.VISIBLE);
        } else {
            rewardsButton.setVisibility(View.GONE);
        }

        // A plain click listener, unlike the debounced rewards button, but with the same order of
        // location read and then dismiss.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    dismiss();
                } else {
                    int[] location = new int[2];
                    hintNumImage.getLocationInWindow(location);
                    DailyBonusDialog.this.dismiss();
                    ((RewardCallback) listener).onOkClick(location[0], location[1]);
                }
            }
        });
    }
}
