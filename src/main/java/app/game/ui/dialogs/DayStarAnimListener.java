/*
 * Lottie listener for the completion dialog's day-star animation that acts only when the animation
 * starts. At that point it fades out the light image in 100 ms and fades the backdrop in over 280
 * ms. Over the same 280 ms it scales and moves the star image to a dp_180-wide box, centred
 * horizontally on screen at the star container's y. When the star's move ends, it calls
 * onContinue(false) on the dialog's listener. The Lottie end, cancel and repeat callbacks do
 * nothing.
 */
package app.game.ui.dialogs;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.PassDialogListener;

public class DayStarAnimListener implements Animator.AnimatorListener {
    public final CompletionDialog dialog;

    public DayStarAnimListener(CompletionDialog ownerDialog) {
        this.dialog = ownerDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dialog.lightImage.animate().alpha(0f).setDuration(100).start();
        dialog.dayStarBackground.animate().alpha(1f).setDuration(280).start();
        float targetW = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.dp_180);
        // Left edge that centres the target box; for a 1080 px screen and a 540 px target, (1080 -
        // 540) / 2 = 270.
        float transX = (AppUtils.getScreenWidth(dialog.getContext()) - targetW) / 2;
        float transY = dialog.starContainer.getY();
        float w = dialog.starImage.getWidth();
        float h = dialog.starImage.getHeight();
        float imgX = dialog.starImage.getX();
        float imgY = dialog.starImage.getY();
        // Scaling pivots on the view centre, so the scaled left edge moves by w(1 - s)/2, and
        // subtracting it puts that edge at transX. With w = 100 and targetW = 300 the shift is
        // -100, so translationX = transX - imgX + 100; the vertical offset works the same way with
        // h.
        dialog.starImage.animate()
                .scaleX(targetW / w)
                .scaleY(targetW / h)
                .translationX(transX - imgX - w * (1 - (targetW / w)) / 2)
                .translationY(transY - imgY - h * (1 - (targetW / h)) / 2)
                .setDuration(280)
                .setStartDelay(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (dialog.completionListener != null) {
                            ((PassDialogListener) dialog.completionListener).onContinue(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
