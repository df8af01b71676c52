/*
 * Finishes the daily bonus flight in DialyBonusAnimationView. When the animator ends, it removes
 * the flying hintAnimImage and hides fakeBottomView and blockView. If the view has a listener, it
 * then credits that listener's bonusHints to the listener's GameActivity. The start, repeat and
 * cancel callbacks are empty, so only the end callback changes any state.
 */
package app.evbefen.animation;

import android.animation.Animator;
import android.view.View;

import app.game.ui.callbacks.BonusAnimationCallback;
import app.util.HintPrefs;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.DialyBonusAnimationView;

/**
 * 每日奖励动画结束后的回调监听器。
 * <p>
 * 在动画完成后执行以下操作：
 * <ul>
 *     <li>移除飞行图标</li>
 *     <li>隐藏底部视图与遮罩</li>
 *     <li>更新实际提示数量并持久化</li>
 * </ul>
 */
public class BonusAnimationEndListener implements Animator.AnimatorListener {
    public final DialyBonusAnimationView view;

    public BonusAnimationEndListener(DialyBonusAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view teardown runs before the listener check, so the overlay is cleared even when no
        // listener is set.
        view.removeView(view.hintAnimImage);
        view.fakeBottomView.setVisibility(View.GONE);
        view.blockView.setVisibility(View.GONE);

        // Only a normal end grants the hints; onAnimationCancel does nothing. The listener must be
        // a BonusAnimationCallback. Its bonusHints are added, persisted, then reported.
        if (null != view.listener) {
            BonusAnimationCallback bonusListener = (BonusAnimationCallback) view.listener;
            GameActivity activity = bonusListener.activity;
            // Example: a hintCount of 3 with bonusHints of 2 becomes 5, that value is stored, and
            // 2 is passed to playRewardHintAnimation.
            activity.hintCount += bonusListener.bonusHints;
            HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", activity.hintCount);
            bonusListener.activity.playRewardHintAnimation(bonusListener.bonusHints);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
