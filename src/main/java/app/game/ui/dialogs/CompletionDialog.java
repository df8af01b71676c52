/*
 * Full-screen level-complete dialog that picks a praise string from the stage and level numbers
 * and wires its buttons according to completionType. Type 2 hides the home button, and its
 * continue button either hands back to the listener at once or plays a day-star Lottie animation
 * whose listener finishes the flow. Other types offer back and next-level buttons. Every button
 * click logs a dlg_pass event. A runnable posted 100 ms later starts an endless light rotation, a
 * confetti burst and a repeating slide. dismiss cancels both looping animators.
 */
package app.game.ui.dialogs;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;

import ads.core.AppUtils;

import app.game.anim.host.FireworksListener;
import app.game.anim.host.ScaleAnimator;
import app.game.anim.host.particles.ColorParticleGenerator;
import app.game.util.ResourceLookup;
import app.trophy.pager.SelectedDateHolder;
import app.util.AppHelper;
import app.util.HintPrefs;
import app.util.MainThread;

import game.core.PuzzleGame;
import game.screen.dialog.FullscreenDialog;
import game.state.LevelConfig;

import java.util.Iterator;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.PassDialogListener;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.LevelAnimationView;

public class CompletionDialog extends FullscreenDialog {

    public FrameLayout fireworksLayout;
    public ImageView starImage;
    public View dayStarBackground;
    public View starContainer;
    public LottieAnimationView dayAnimationView;
    /**
     * The window is dismissed first, then both loops are cancelled and cleared; clearing
     * slideAnimator also makes its pending delayed restart skip.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    /**
     * Empty type; every use in these dialogs casts the stored listener to PassDialogListener.
     */
    public interface CompletionListener {
    }

    public TextView homeButton;
    public TextView continueButton;
    public TextView descText;
    public ImageView lightImage;
    public ImageView slideImage;

    /**
     * Null until the delayed runnable in onCreate starts them, and null again after dismiss or the
     * day-star path.
     */
    public ObjectAnimator rotateAnimator;
    public ObjectAnimator slideAnimator;

    /**
     * Eight praise strings; onCreate derives the index from the stage and the level.
     */
    public int[] rewardTexts = new int[]{R.string.great, R.string.excellent, R.string.brilliant, R.string.wonderful, R.string.fantastic, R.string.marvelous, R.string.amazing, R.string.sensational,};

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown for the level
     * progress view to appear.
     */
    public boolean hasLevelAnim = false;
    public LevelConfig config;
    public CompletionDialog.CompletionListener completionListener;
    public LevelAnimationView levelAnimView;
    /**
     * 1 tints the continue button by stage; 2 selects the single-button day flow; any other value
     * gives back and next buttons.
     */
    public int completionType;

    /**
     * Only completionType and config are kept; the game, combo and completion time arguments are
     * not stored.
     */
    public CompletionDialog(Context context,
                            int completionType,
                            PuzzleGame game,
                            int currentCombo,
                            LevelConfig config,
                            long completionTime) {
        super(context, R.style.AppDialog);
        this.completionType = completionType;
        this.config = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_completion, null);
        setContentView(contentView);
        // A transparent window background and a match-parent window size let the inflated layout
        // cover the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Neither outside taps nor the back key close the dialog; with onBackPressed empty as
        // well, only the buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        homeButton = findViewById(R.id.homeBtn);
        continueButton = findViewById(R.id.continueBtn);
        descText = findViewById(R.id.descTxt);
        lightImage = findViewById(R.id.img_light);
        slideImage = findViewById(R.id.img_slide);
        fireworksLayout = findViewById(R.id.fl_fireworks);
        starImage = findViewById(R.id.starImg);
        dayStarBackground = findViewById(R.id.dayStarAnimationbg);
        starContainer = findViewById(R.id.starContainer);
        dayAnimationView = findViewById(R.id.dayAnimationView);
        levelAnimView = findViewById(R.id.levelAnimContainer);
        if (completionType == 1) {
            continueButton.setBackgroundResource(ResourceLookup.getPointColorRes20(config.stage));
        }

        // Index is (stage * 30 + level) mod 8; for example, stage 1 and level 5 give 35 mod 8 = 3,
        // which selects R.string.wonderful.
        descText.setText(getContext().getString(rewardTexts[(config.stage * 30 + config.level) % rewardTexts.length]));
        if (completionType == 2) {
            homeButton.setVisibility(View.GONE);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Mode 2 logs a fixed progress of "0" under num_c; other modes log the level
                    // progress label under num_s, both formatted as level-stage.
                    if (config.mode == 2) {
                        bundle.putString("progress", "0");
                        bundle.putString("num_c", config.level + "-" + config.stage);
                    } else {
                        bundle.putString("progress", AppHelper.getLevelProgressLabel());
                        bundle.putString("num_s", config.level + "-" + config.stage);
                    }
                    bundle.putString("click_btn_continue", "1");
                    AppUtils.trackEventWithBundle("dlg_pass", bundle);
                    // The day-star animation is skipped, and the listener continues with true,
                    // when the selected date is already completed or its touchX is 0.
                    if (SelectedDateHolder.getInstance().alreadyCompleted || SelectedDateHolder.getInstance().touchX == 0) {
                        dismiss();
                        if (completionListener != null) {
                            ((PassDialogListener) completionListener).onContinue(true);
                        }
                        return;
                    }
                    // The backdrop starts transparent and fades in once the Lottie animation
                    // starts; its no-op click listener makes it consume taps so they do not reach
                    // the buttons under it.
                    dayStarBackground.setAlpha(0);
                    dayStarBackground.setVisibility(View.VISIBLE);
                    dayStarBackground.setOnClickListener(CompletionDialog::ignoreClick);
                    // Stop and clear both loops; with slideAnimator null, its pending delayed
                    // restart does nothing.
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                        rotateAnimator = null;
                    }
                    if (slideAnimator != null) {
                        slideAnimator.cancel();
                        slideAnimator = null;
                    }
                    dayAnimationView.setVisibility(View.VISIBLE);
                    dayAnimationView.setImageAssetsFolder("animi/daystarpreanim/images/");
                    dayAnimationView.setAnimation("animi/daystarpreanim/data.json");
                    // DayStarAnimListener moves the star and then calls onContinue(false); this
                    // path leaves the dialog showing.
                    dayAnimationView.addAnimatorListener(new DayStarAnimListener(CompletionDialog.this));
                    dayAnimationView.playAnimation();
                }
            });
        } else {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (config.mode == 2) {
                        bundle.putString("progress", "0");
                        bundle.putString("num_c", config.level + "-" + config.stage);
                    } else {
                        bundle.putString("progress", AppHelper.getLevelProgressLabel());
                        bundle.putString("num_s", config.level + "-" + config.stage);
                    }
                    bundle.putString("click_btn_back", "1");
                    AppUtils.trackEventWithBundle("dlg_pass", bundle);
                    // Dismissing first cancels the animators before the listener's onBack runs.
                    CompletionDialog.this.dismiss();
                    if (completionListener != null) {
                        ((PassDialogListener) completionListener).onBack();
                    }
                }
            });
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (config.mode == 2) {
                        bundle.putString("progress", "0");
                        bundle.putString("num_c", config.level + "-" + config.stage);
                    } else {
                        bundle.putString("progress", AppHelper.getLevelProgressLabel());
                        bundle.putString("num_s", config.level + "-" + config.stage);
                    }
                    bundle.putString("click_btn_continue", "1");
                    AppUtils.trackEventWithBundle("dlg_pass", bundle);
                    // The next level opens only when a listener is set, but the dialog is
                    // dismissed either way, after the next level has been opened.
                    if (completionListener != null) {
                        GameActivity.openNextLevel(((PassDialogListener) completionListener).activity);
                    }
                    dismiss();
                }
            });
        }

        if (hasLevelAnim) {
            // The level animation's callback grants two hints: it adds 2 to the activity count,
            // saves the new total under SP_KEY_CURRENT_HINT_NUMBER and plays the reward animation
            // for 2.
            levelAnimView.setListener(() -> {
                if (completionListener != null) {
                    GameActivity activity = ((PassDialogListener) completionListener).activity;
                    activity.hintCount += 2;
                    HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", activity.hintCount);
                    activity.playRewardHintAnimation(2);
                }
            });
            levelAnimView.setupBtnColor(config.stage);
            levelAnimView.setVisibility(View.VISIBLE);
            levelAnimView.refreshProgress();
        } else {
            levelAnimView.setVisibility(View.GONE);
        }
        // Runs 100 ms after onCreate on the main handler; the widths it reads stay zero until the
        // views have been laid out.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ScaleAnimator scaleAnimator = new ScaleAnimator(getContext(), fireworksLayout);
                // Without img_light, or once a button has dismissed the dialog, none of the light
                // rotation, fireworks or slide loop starts.
                if (lightImage != null && isShowing()) {
                    // The slide distance is the descText width plus 30 dp; for example, a 600 px
                    // text at density 2 gives 660 px.
                    int offsetX = descText.getWidth();
                    // One full turn every 10 s at constant speed, repeating until it is cancelled.
                    rotateAnimator = ObjectAnimator.ofFloat(lightImage, "rotation", 0f, 360f);
                    rotateAnimator.setDuration(10000);
                    rotateAnimator.setInterpolator(new LinearInterpolator());
                    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    rotateAnimator.start();

                    // Fireworks burst centred above the middle of the fireworks layer
                    FrameLayout container = scaleAnimator.container;
                    if (container != null) {
                        int containerWidth = container.getWidth();
                        int containerHeight = scaleAnimator.container.getHeight();
                        // The origin is the horizontal centre, 180 dp above the vertical centre;
                        // in a 1080x1920 layer at density 3 that is (540, 420).
                        int[] origin = {containerWidth / 2, containerHeight / 2 - (int) (AppUtils.getDensity(scaleAnimator.container.getContext()) * 180.0F)};
                        // spreadX and spreadY bound the random initial velocities, and dropRate is
                        // the downward acceleration, all read from dimension resources in pixels.
                        float spreadX = scaleAnimator.context.getResources().getDimensionPixelSize(R.dimen.dp_250);
                        float spreadY = scaleAnimator.context.getResources().getDimensionPixelSize(R.dimen.dp_250);
                        float dropRate = scaleAnimator.context.getResources().getDimensionPixelSize(R.dimen.dp_280);
                        // Particles are drawn from the five given ARGB colour ints.
                        ColorParticleGenerator generator = new ColorParticleGenerator(new int[]{-7334914, -11212130, -5120,
                                -9719553, -55910});
                        ConfettiSource source = new ConfettiSource(origin[0], origin[1]);
                        ConfettiManager manager = new ConfettiManager(scaleAnimator.context, generator, source, scaleAnimator.container);
                        // Each particle lives for up to 6000 ms.
                        manager.setTTL(6000L);
                        manager.setVelocityX(0.0F, spreadX);
                        manager.setVelocityY(0.0F, spreadY);
                        // The fade-out interpolator is created once and kept on the ScaleAnimator
                        // for reuse.
                        if (scaleAnimator.interpolator == null) {
                            scaleAnimator.interpolator = ScaleAnimator::interpolate;
                        }
                        manager.enableFadeOut(scaleAnimator.interpolator);
                        manager.setInitialRotation(360, 360);
                        manager.setAccelerationY(dropRate, 0.0F);
                        manager.setRotationalAcceleration(360.0F, 360.0F);
                        manager.setTargetRotationalVelocity(360.0F, 0.0F);
                        scaleAnimator.manager = manager;
                        scaleAnimator.container.getWidth();
                        scaleAnimator.container.getHeight();
                        // 300 particles appear at once, then 100 per second follow for 0.5 s,
                        // about 350 in all.
                        manager.setNumInitialCount(300);
                        manager.setEmissionRate(100.0F);
                        manager.setEmissionDuration(500L);
                        manager.animate();
                        // FireworksListener receives the ScaleAnimator, which now holds this
                        // manager.
                        manager.setConfettiAnimationListener(new FireworksListener(scaleAnimator));
                    }
                    // Moves slideImage from 0 to the computed offset over 2 s.
                    slideAnimator = ObjectAnimator.ofFloat(slideImage, "translationX", 0, offsetX + AppUtils.getDensity(getContext()) * 30);
                    slideAnimator.setDuration(2000);
                    slideAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After each pass, it waits 2 s and replays from the start, giving a 2
                            // s slide then a 2 s pause; once slideAnimator is nulled, the restart
                            // is skipped.
                            Runnable runnable1 = new Runnable() {
                                @Override
                                public void run() {
                                    if (CompletionDialog.this != null && slideAnimator != null) {
                                        slideAnimator.start();
                                    }
                                }
                            };
                            MainThread.mainHandler.postDelayed(runnable1, 2000);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    slideAnimator.start();
                }
            }
        };
        MainThread.mainHandler.postDelayed(runnable, 100);
    }

    /**
     * No-op click handler that makes the day-star backdrop swallow taps.
     */
    public static void ignoreClick(View view) {
    }

    /**
     * Empty, so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
