package app.level.list;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;

/**
 * Posted runnable that moves the activity's shared animation view over the row at position and
 * plays it once.
 */
public class UnlockAnimationRunner implements Runnable {

    public final LevelListActivity activity;
    public final int position;
    public final int[] location;

    public UnlockAnimationRunner(LevelListActivity activity, int position, int[] location) {
        this.activity = activity;
        this.position = position;
        this.location = location;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }

        // Returns without animating if that row is not laid out yet, or if it is a header or
        // footer holder.
        RecyclerView.ViewHolder holder = activity.mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null || !(holder instanceof LevelListAdapter.LevelViewHolder)) {
            return;
        }

        LevelListAdapter.LevelViewHolder levelViewHolder = (LevelListAdapter.LevelViewHolder) holder;
        FrameLayout frameLevel = levelViewHolder.levelFrame;

        // location is overwritten in place and must hold at least two ints; index 1 is the window
        // y.
        frameLevel.getLocationInWindow(location);
        float y = location[1];

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.animationView.getLayoutParams();

        AppUtils.getDensity(activity.getApplicationContext());
        activity.getResources().getDimension(R.dimen.dp_1);

        // Measured from the row alone, so a margin left by an earlier run does not add up.
        float margin = y;

        // Moves the view up by 84.5 times dp_1. With dp_1 at 3 px and y at 600, the result is
        // 600 - 253.5 = 346.5, stored as 346.
        margin = margin + activity.getResources().getDimension(R.dimen.dp_1) * -84.5f;

        lp.topMargin = (int) margin;
        activity.animationView.setLayoutParams(lp);

        activity.animationView.setVisibility(View.VISIBLE);

        // Hides the view again when playback ends, so it is only shown while the clip plays. The
        // listener of an earlier run is dropped first, so only one is ever attached.
        activity.animationView.removeAllAnimatorListeners();
        activity.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                activity.animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                activity.animationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {}

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {}
        });

        activity.animationView.playAnimation();
    }
}
