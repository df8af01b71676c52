/*
 * Full-screen tutorial dialog that shows a guide text and a Lottie animation: guideType 2 picks
 * the direction-line guide, and any other value picks the multi-line guide. When hasBackground is
 * 1, the OK button is tinted by backgroundType. OK dismisses the dialog. If a listener is set,
 * dismiss builds a type 1 guide on that activity, stores it as the activity's guideDialog, shows
 * it and resets the multiple-line tutorial. The listener is then cleared, and the new dialog is
 * created without one.
 */
package app.game.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.util.AppHelper;

import app.game.util.ResourceLookup;

import game.screen.dialog.FullscreenDialog;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.GuideCallback;

public class GameGuideDialog extends FullscreenDialog {
    public interface GuideListener {
    }

    public TextView descText;
    public TextView okButton;
    public int guideType;
    public GuideListener listener;
    public int hasBackground;
    public int backgroundType;
    public LottieAnimationView animationView;

    public GameGuideDialog(Context context, int guideType, int hasBackground, int backgroundType) {
        super(context, R.style.AppDialog);
        this.guideType = guideType;
        this.hasBackground = hasBackground;
        this.backgroundType = backgroundType;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            GuideCallback callback = (GuideCallback) listener;
            // A type 1 guide, with hasBackground taken from the activity's playMode and the colour
            // index from its level stage.
            callback.activity.guideDialog = new GameGuideDialog(callback.activity, 1, callback.activity.playMode, callback.activity.levelData.stage);
            if (callback.activity != null) {
                callback.activity.guideDialog.show();
                AppHelper.resetMultipleLineTutorial();
            }
        }
        // Cleared so that a second dismiss call does not open another guide.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_game_guide);
        // Outside taps do not close it; the back key keeps the Dialog default here.
        setCanceledOnTouchOutside(false);
        descText = findViewById(R.id.descTv);
        okButton = findViewById(R.id.okBtn);
        animationView = findViewById(R.id.animationView);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameGuideDialog.this.dismiss();
            }
        });

        // 2 selects the direction guide; any other value, including the 1 used when chaining,
        // selects the multi-line guide.
        if (guideType == 2) {
            descText.setText(R.string.direction_line_guide);
            animationView.setImageAssetsFolder("animi/direction/images/");
            animationView.setAnimation("animi/direction/data.json");
            animationView.playAnimation();
        } else {
            descText.setText(R.string.muti_line_guide);
            animationView.setImageAssetsFolder("animi/muti/images/");
            animationView.setAnimation("animi/muti/data.json");
            animationView.playAnimation();
        }

        // Only the value 1 tints OK, and backgroundType is passed to the colour lookup as a stage.
        if (hasBackground == 1) {
            okButton.setBackgroundResource(ResourceLookup.getPointColorRes20(backgroundType));
        }
    }
}
