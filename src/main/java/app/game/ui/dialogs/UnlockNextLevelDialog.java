/*
 * Shows a full-screen dialog that cannot be cancelled and that announces the unlocked level. It
 * has a looping Lottie animation and continue and select-level buttons coloured by the index level
 * − 2, and it can also show the LevelAnimationView gift sequence. Both buttons call the listener,
 * which is cast to UnlockDialogListener, and then dismiss the dialog. When the gift sequence's
 * callback fires, that listener's activity gets two hints added and saved. showAnimation is read
 * only in onCreate, so it must be set before the dialog is created. The listener is read when a
 * button or the callback fires.
 */
package app.game.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import game.screen.dialog.FullscreenDialog;
import app.game.util.DebouncedClickListener;
import app.game.util.ResourceLookup;
import app.util.HintPrefs;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.EvbeFenTask.UnlockDialogListener;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

/**
 * 解锁下一关的对话框
 */
public class UnlockNextLevelDialog extends FullscreenDialog {
    public Context context;

    public UnlockListener listener;

    // 解锁的关卡
    public int level;

    public Button continueButton, selectLevelButton;
    public TextView descriptionText;
    public LevelAnimationView levelAnimationView;
    public LottieAnimationView animationView;

    /**
     * Defaults to true. When false, levelAnimationView is hidden and its callback, which grants
     * the two-hint reward, is never set.
     */
    public boolean showAnimation = true;

    public UnlockNextLevelDialog(Context context, int level) {
        super(context, R.style.AppDialog);
        this.context = context;

        this.level = level;
    }

    @Override
    public void dismiss() {
        // The infinitely repeating animation is cancelled after the window closes. The null check
        // covers a dismiss that happens before onCreate has assigned the view.
        super.dismiss();

        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_unlock_next_level, null);
        setContentView(view);
        // A fully transparent background and a MATCH_PARENT layout let the inflated layout fill
        // the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Together with the empty onBackPressed, these settings mean that neither a touch outside
        // nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        continueButton = findViewById(R.id.btn_continue);
        selectLevelButton = findViewById(R.id.btn_select_level);
        descriptionText = findViewById(R.id.tv_desc);

        animationView = findViewById(R.id.animationView);
        animationView.setImageAssetsFolder("animi/unlocklevel/images/");
        animationView.setAnimation("animi/unlocklevel/data.json");
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();

        continueButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // A null listener only dismisses the dialog, while a non-null listener of another
                // type fails the cast here.
                if (listener != null){
                    ((UnlockDialogListener) listener).onContinue();
                }
                dismiss();
            }
        });

        selectLevelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null){
                    ((UnlockDialogListener) listener).onSelectLevel();
                }
                dismiss();
            }
        });

        descriptionText.setText(context.getString(R.string.unlock_next_level,level));
        continueButton.setBackgroundResource(ResourceLookup.getPointColorRes20(level - 2));

        int bgRes;
        // Java's remainder keeps the sign, so level 1 gives −1 and falls to the default like 0.
        // Level 4 gives 2 and picks color3.
        switch ((level - 2) % 5){
            case 1:bgRes = R.drawable.bg_white_point_color2_conner20;break;
            case 2:bgRes = R.drawable.bg_white_point_color3_conner20;break;
            case 3:bgRes = R.drawable.bg_white_point_color4_conner20;break;
            case 4:bgRes = R.drawable.bg_white_point_color5_conner20;break;
            case 0:
            default:bgRes = R.drawable.bg_white_point_color1_conner20;break;
        }
        selectLevelButton.setBackgroundResource(bgRes);
        selectLevelButton.setTextColor(getContext().getResources().getColor(ResourceLookup.getGamePointColorRes(level - 2)));

        levelAnimationView = findViewById(R.id.levelAnimContainer);
        if (showAnimation){
            // Example: a hintCount of 3 becomes 5 and is saved, and playRewardHintAnimation
            // receives 2.
            levelAnimationView.setListener(() -> {
                if (listener != null) {
                    // 奖励2个提示并保存
                    UnlockDialogListener dialogListener = (UnlockDialogListener) listener;
                    GameActivity activity = dialogListener.activity;
                    activity.hintCount += 2;
                    HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", activity.hintCount);
                    activity.playRewardHintAnimation(2);
                }
            });
            // This uses the same level − 2 index as the button colours above.
            levelAnimationView.setupBtnColor(level - 2);
            levelAnimationView.setVisibility(View.VISIBLE);
            levelAnimationView.refreshProgress();
        }else {
            levelAnimationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    public interface UnlockListener {
    }
}
