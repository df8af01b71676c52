/*
 * Feeds the level-select RecyclerView from levels, indexed directly by adapter position. Position
 * 0 is a small spacer, the last position is an inflated footer, and every position between is a
 * level row. Row clicks go through ItemClickListener and ClickDispatchRunnable to the activity.
 * The shared StageSelection.DEFAULT state decides which row plays the return effects: a
 * perfect-mark swap or the unlock sequence. Each effect calls reset on that state so that later
 * binds do not replay it.
 */
package app.level.list;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import ads.core.AppUtils;

import app.game.anim.LinearFastInterpolator;
import app.game.anim.SlowStartInterpolator;
import app.core.line.puzzle.game.feature.levellist.model.StageInfo;
import app.core.line.puzzle.game.feature.levellist.model.StageSelection;

import game.state.GameProgress;

import java.util.ArrayList;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class LevelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from outside the adapter. ClickDispatchRunnable casts it to
     * LevelListActivity.LevelClickHandler, and while it is null, row clicks post nothing.
     */
    public OnLevelClickListener listener;
    /**
     * Nineteen icons, chosen by index % GameProgress.INSTANCE.maxStage for every stage except the
     * first. That maxStage must be 19 or less to keep the lookup in range.
     */
    public int[] levelIcons = {
            R.drawable.lv1, R.drawable.lv2, R.drawable.lv3, R.drawable.lv4,
            R.drawable.lv5, R.drawable.lv6,
            R.drawable.lv7, R.drawable.lv8, R.drawable.lv9, R.drawable.lv10,
            R.drawable.lv11, R.drawable.lv12,
            R.drawable.lv13, R.drawable.lv14, R.drawable.lv15, R.drawable.lv16,
            R.drawable.lv17, R.drawable.lv18,
            R.drawable.lv19
    };
    /**
     * Its entries line up with adapter positions, header and footer slots included, so row n reads
     * levels.get(n).
     */
    public List<StageInfo> levels = new ArrayList<>();
    /**
     * Used for strings, the spacer view and the screen-width maths, and checked by
     * ClickDispatchRunnable before dispatch.
     */
    public Context context;

    public LevelListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Serves both the spacer at position 0 and the footer; it binds nothing.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds its views once at creation and sets up its own touch-down effect, so binding only
     * changes text, images and visibility.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView lockedName, lockedScore;
        public TextView unlockName, unlockScore;
        public ImageView levelImage, circleImage, perfectImage;
        public LinearLayout unlockedLayout, lockedLayout;
        public FrameLayout levelFrame, lockFrame;
        public LottieAnimationView touchDownAnimation, unlockAnimation;
        public FrameLayout itemFrame;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            lockedName = itemView.findViewById(R.id.name_locked);
            lockedScore = itemView.findViewById(R.id.tv_score_locked);

            unlockName = itemView.findViewById(R.id.name_unlock);
            unlockScore = itemView.findViewById(R.id.tv_score_unlock);

            levelImage = itemView.findViewById(R.id.img_level);
            unlockAnimation = itemView.findViewById(R.id.animationView);
            lockFrame = itemView.findViewById(R.id.fl_lock);
            lockedLayout = itemView.findViewById(R.id.ll_locked);
            unlockedLayout = itemView.findViewById(R.id.ll_unlock);
            circleImage = itemView.findViewById(R.id.img_circle);
            perfectImage = itemView.findViewById(R.id.img_perfect);
            levelFrame = itemView.findViewById(R.id.fl_level);

            touchDownAnimation = itemView.findViewById(R.id.lottie_touch_down);
            itemFrame = itemView.findViewById(R.id.fl_item);
            // Hiding the view on end or cancel keeps the touch-down clip visible only while it
            // plays.
            touchDownAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    touchDownAnimation.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    touchDownAnimation.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });

            touchDownAnimation.setImageAssetsFolder("animi/levelItemTouchDown/images/");
            touchDownAnimation.setAnimation("animi/levelItemTouchDown/data.json");

            // Plays the touch-down clip on each press; returning false leaves the touch
            // unconsumed, so the row's click listener still receives it.
            itemFrame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchDownAnimation.setVisibility(View.VISIBLE);
                        touchDownAnimation.playAnimation();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        if (position == levels.size() - 1) {
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int selectedPosition = StageSelection.DEFAULT.selectedStage + 1;
        if (getItemViewType(position) == 1) {
            holder = (FooterViewHolder) holder;

        } else if (getItemViewType(position) == 2) {
            LevelViewHolder levelViewHolder = (LevelViewHolder) holder;
            // The displayed level number is the position itself, so the first real row reads level
            // 1.
            levelViewHolder.unlockName.setText(context.getString(R.string.level, position));
            levelViewHolder.lockedName.setText(context.getString(R.string.level, position));
            // Zero-based stage index for the icon choice.
            int index = position - 1;
            if (index == 0) {
                // The first stage's icon comes from the "ol_stage1" config value, with "0" as the
                // default: "1" picks lv1b, "2" picks lv1c, and any other value picks lv1.
                String ol_stage = AppUtils.getConfigOrDefault("ol_stage1", "0");
                levelViewHolder.levelImage.setImageResource("1".equalsIgnoreCase(ol_stage) ? R.drawable.lv1b
                        : "2".equalsIgnoreCase(ol_stage) ? R.drawable.lv1c : R.drawable.lv1);
            } else {
                // The icon cycles through levelIcons. If maxStage were 19, index 20 would give 1,
                // that is lv2.
                int resid = index % GameProgress.INSTANCE.maxStage;
                levelViewHolder.levelImage.setImageResource(levelIcons[resid]);
            }

            // Both labels get the same text, so switching between the locked and unlocked layouts
            // shows the same score.
            levelViewHolder.unlockScore.setText(levels.get(position).label);
            levelViewHolder.lockedScore.setText(levels.get(position).label);

            // The colour follows the selected stage, not this row, so every row bound in one pass
            // gets the same circle. Stage 7 gives index 1. A selectedPosition of 0 gives -1 in Java
            // and falls to the default case.
            int currentColorIndex = (selectedPosition - 1) % 5;
            int resId = R.drawable.bg_point_color1_corner40_normal;
            switch (currentColorIndex) {
                case 0:
                    resId = R.drawable.bg_point_color1_corner40_normal;
                    break;
                case 1:
                    resId = R.drawable.bg_point_color2_corner40_normal;
                    break;
                case 2:
                    resId = R.drawable.bg_point_color3_corner40_normal;
                    break;
                case 3:
                    resId = R.drawable.bg_point_color4_corner40_normal;
                    break;
                case 4:
                    resId = R.drawable.bg_point_color5_corner40_normal;
                    break;
                default:
                    resId = R.drawable.bg_point_color1_corner40_normal;
                    break;
            }
            levelViewHolder.circleImage.setImageResource(resId);

            // The same entry that supplied the label above.
            StageInfo info = levels.get(position);

            // Locked rows take the showLockedState look. Unlocked rows show unlockedLayout, and
            // their perfect mark follows info.perfect.
            if (info.locked) {
                showLockedState(levelViewHolder);
            } else {
                // Every visibility is set explicitly because a recycled holder may still show a
                // locked or unlocking row.
                levelViewHolder.unlockedLayout.setVisibility(View.VISIBLE);
                levelViewHolder.lockedLayout.setVisibility(View.GONE);
                levelViewHolder.unlockAnimation.setVisibility(View.GONE);
                levelViewHolder.lockFrame.setVisibility(View.GONE);

                if (info.perfect) {
                    levelViewHolder.perfectImage.setImageResource(R.drawable.perfect);
                } else {
                    levelViewHolder.perfectImage.setImageResource(R.drawable.perfect_gray);
                }
            }

            // A new listener on each bind replaces the one a recycled view held for its earlier
            // position.
            levelViewHolder.itemView.setOnClickListener(new ItemClickListener(this, levelViewHolder, position));

            // Only the selected stage's row plays the return effects; a selectedPosition of 0 or less
            // matches no row.
            if (position == selectedPosition && 0 < selectedPosition) {
                // A selected stage that is not completed shows the grey mark for 960 ms before the
                // coloured one, then clears the selection.
                if (StageSelection.DEFAULT.selected ) {
                    if (StageSelection.DEFAULT.completed) {
                        levelViewHolder.perfectImage.setImageResource(R.drawable.perfect);
                    } else {
                        levelViewHolder.perfectImage.setImageResource(R.drawable.perfect_gray);
                        MyApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (levelViewHolder.perfectImage != null) {
                                    levelViewHolder.perfectImage.setImageResource(R.drawable.perfect);
                                }
                            }
                        }, 960);
                        // Clearing it here keeps later binds from replaying the swap.
                        StageSelection.DEFAULT.reset();
                    }
                }

                // Unlock sequence. The row first takes the showLockedState look and the Lottie
                // clip plays; when the clip ends, the fades and the circle burst run.
                if (StageSelection.DEFAULT.completed) {
                    // animation 1
                    showLockedState(levelViewHolder);
                    // The lock frame that showLockedState just made visible is hidden again for
                    // the duration of the clip.
                    levelViewHolder.lockFrame.setVisibility(View.GONE);

                    levelViewHolder.unlockAnimation.playAnimation();
                    // a recycled holder drops the listener of an earlier unlock first
                    levelViewHolder.unlockAnimation.removeAllAnimatorListeners();
                    levelViewHolder.unlockAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // animation 2
                            int aniInTime = 400;
                            AlphaAnimation animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
                            animationFadeIn.setDuration(aniInTime);
                            AlphaAnimation animationFadeOut = new AlphaAnimation(1.0f, 0.0f);
                            animationFadeOut.setDuration(aniInTime);
                            // The circle fades from 0.2 to 0 over 1000 ms while it scales.
                            AlphaAnimation alphaAni = new AlphaAnimation(0.2f, 0.0f);
                            alphaAni.setDuration(1000);
                            SlowStartInterpolator velocityInterpolator = new SlowStartInterpolator();
                            alphaAni.setInterpolator(velocityInterpolator);

                            // The screen width in dp. For example, 1080 px at density 3 gives 360.
                            float sx = AppUtils.getScreenWidth(context) / AppUtils.getDensity(context);

                            // With a width of 360 dp, end is (360 - 80) / 40 = 7, so the circle
                            // grows to seven times its size around its centre.
                            float end = (sx - 80.0f) / 40.0f;

                            ScaleAnimation scaleAnimation = new ScaleAnimation(
                                    1, end, 1, end,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(1000);
                            scaleAnimation.setInterpolator(new LinearFastInterpolator());

                            // With false, each child keeps its own interpolator: fast-linear for
                            // the scale, slow-start for the fade.
                            AnimationSet animationSet = new AnimationSet(false);
                            animationSet.addAnimation(scaleAnimation);
                            animationSet.addAnimation(alphaAni);

                            levelViewHolder.unlockedLayout.startAnimation(animationFadeIn);
                            levelViewHolder.lockedLayout.startAnimation(animationFadeOut);
                            levelViewHolder.circleImage.startAnimation(animationSet);

                            // The listeners are attached in the same main-thread pass in which the
                            // animations start, before any frame runs, so their callbacks still
                            // fire.
                            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Without fillAfter, the layout returns to full alpha when the
                                    // fade ends, so it must be set to GONE to stay hidden.
                                    levelViewHolder.lockedLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });

                            animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // showLockedState left this layout GONE, so it has to become
                                    // visible when the fade-in starts, or the fade-in cannot be
                                    // seen.
                                    levelViewHolder.unlockedLayout.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {}

                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    });
                    // The selection is cleared as soon as the sequence starts; the attached
                    // listener still completes it later.
                    StageSelection.DEFAULT.reset();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The spacer is a plain FrameLayout 50 px wide and 9 dp tall, rounded to pixels. At
        // density 3, 27.5 becomes 27.
        if (viewType == 1) {
            FrameLayout headerView = new FrameLayout(context);
            int height = (int) (9 * context.getResources().getDisplayMetrics().density + 0.5f); // dp to px
            headerView.setLayoutParams(new ViewGroup.LayoutParams(50, height));
            return new FooterViewHolder(headerView);
        }

        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_levelset,
                    parent, false);
            return new LevelViewHolder(itemView);
        } else {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_footer,
                    parent, false);
            return new FooterViewHolder(footerView);
        }
    }

    /**
     * Used both for locked rows and as the first frame of the unlock sequence. It reloads the
     * unlock clip's assets on every call and greys the perfect mark.
     */
    public final void showLockedState(@NonNull LevelViewHolder levelViewHolder) {
        levelViewHolder.lockedLayout.setVisibility(View.VISIBLE);
        levelViewHolder.unlockedLayout.setVisibility(View.GONE);
        levelViewHolder.unlockAnimation.setVisibility(View.VISIBLE);
        levelViewHolder.unlockAnimation.setImageAssetsFolder("animi/unlockLevelList/images/");
        levelViewHolder.unlockAnimation.setAnimation("animi/unlockLevelList/data.json");
        levelViewHolder.lockFrame.setVisibility(View.VISIBLE);
        levelViewHolder.perfectImage.setImageResource(R.drawable.perfect_gray);
    }

    @Override
    public int getItemCount() {
        if (levels == null) {
            return 0;
        }
        return levels.size();
    }

    /**
     * Declares no methods; the click is delivered through the cast to
     * LevelListActivity.LevelClickHandler.
     */
    public interface OnLevelClickListener {}
}
