/*
 * Draws a level progress bar in four steps, growing the width of its filled part and playing a
 * reward animation at each step. The constructors work out the end width of each step and inflate
 * the layout. animateProgress then moves progressState through 0, 1, 2, 3 and back to 0, animating
 * the bar from one stored width to the next. When a step ends, an icon flies onto its mark through
 * animateFlyTo; after the fourth step, the gift flies into the gift box of the LevelAnimationView
 * held by the listener. setProgress puts a step in place directly, with no animation.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.evbefen.animation.GiftBoxStartListener;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class LevelProgressBar extends FrameLayout {

    /**
     * The filled part of the bar. Only its layout width changes, and it is always set to 0 or to
     * one of the stage widths.
     */
    public View progressBar;
    /**
     * Static marks for the first three steps; setProgress shows the marks up to the current step
     * and hides the rest.
     */
    public ImageView progressMark1, progressMark2, progressMark3;
    /**
     * Icons that animateFlyTo shows, moves and scales onto the matching mark, then hides again.
     */
    public ImageView progressAnim1, progressAnim2, progressAnim3;
    /**
     * Its position in the window is where the gift image starts when the bar fills.
     */
    public ImageView progressMarkFinished;
    public ImageView progressGift;

    public LevelProgressBar(Context context) {
        super(context);
        // Widths are pixel values that build on each other: step 1 is dp_18 + dp_16, and steps 2
        // and 3 each add dp_61. Step 4 is dp_18 + dp_183 on its own rather than an addition to
        // step 3. Each sum is cast to int, so fractions are dropped at every step.
        mStage1Width = (int) (getResources().getDimension(R.dimen.dp_18) + getResources().getDimension(R.dimen.dp_16));
        mStage2Width = (int) (mStage1Width + getResources().getDimension(R.dimen.dp_61));
        mStage3Width = (int) (mStage2Width + getResources().getDimension(R.dimen.dp_61));
        mStage4Width = (int) (getResources().getDimension(R.dimen.dp_18) + getResources().getDimension(R.dimen.dp_183));
        progressState = 0;
        initViews();
    }

    /**
     * Right edge, in pixels, of the filled part at the end of steps 1 to 4; animateProgress
     * animates between pairs of these that are next to each other, and starts at 0 for step 1.
     */
    public int mStage1Width, mStage2Width, mStage3Width, mStage4Width;
    /**
     * Steps already done in the current cycle. animateProgress advances it before the animation
     * runs, so the end listener sees the step just reached, and 0 there means the bar has just
     * filled.
     */
    public int progressState;

    /**
     * Used when the view is inflated from XML; sets the same widths and state as the one-argument
     * constructor.
     */
    public LevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStage1Width = (int) (getResources().getDimension(R.dimen.dp_18) + getResources().getDimension(R.dimen.dp_16));
        mStage2Width = (int) (mStage1Width + getResources().getDimension(R.dimen.dp_61));
        mStage3Width = (int) (mStage2Width + getResources().getDimension(R.dimen.dp_61));
        mStage4Width = (int) (getResources().getDimension(R.dimen.dp_18) + getResources().getDimension(R.dimen.dp_183));
        progressState = 0;
        initViews();
    }

    public LevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStage1Width = (int) (getResources().getDimension(R.dimen.dp_18) + getResources().getDimension(R.dimen.dp_16));
        mStage2Width = (int) (mStage1Width + getResources().getDimension(R.dimen.dp_61));
        mStage3Width = (int) (mStage2Width + getResources().getDimension(R.dimen.dp_61));
        mStage4Width = (int) (getResources().getDimension(R.dimen.dp_18) + getResources().getDimension(R.dimen.dp_183));
        progressState = 0;
        initViews();
    }

    /**
     * Inflates view_level_progress with this view as its parent and attaches it, so the returned
     * view is this view and the lookups search its children. It has to run before animateProgress
     * or setProgress, which use these fields directly.
     */
    public final void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View progressView = layoutInflater.inflate(R.layout.view_level_progress, this, true);
        progressBar = progressView.findViewById(R.id.progressBar);
        progressMark1 = progressView.findViewById(R.id.progressMark1);
        progressMark2 = progressView.findViewById(R.id.progressMark2);
        progressMark3 = progressView.findViewById(R.id.progressMark3);
        progressAnim1 = progressView.findViewById(R.id.progressAnim1);
        progressAnim2 = progressView.findViewById(R.id.progressAnim2);
        progressAnim3 = progressView.findViewById(R.id.progressAnim3);
        progressMarkFinished = progressView.findViewById(R.id.progressMarkFinished);
        progressView.findViewById(R.id.progressBarBG);
        progressGift = progressView.findViewById(R.id.progressGift);

    }

    /**
     * Start and end widths come from the state before it advances; for example, state 2 animates
     * from mStage2Width to mStage3Width and leaves state 3. Any other value, including a negative
     * one set through setProgress, takes the last branch, and (-1 + 1) % 4 then gives 0.
     */
    public void animateProgress() {
        // The same LayoutParams object is changed on every frame, which is why each frame calls
        // requestLayout so the new width is applied.
        final ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        ValueAnimator animator = null;
        if (progressState == 0) {
            animator = ValueAnimator.ofInt(0, mStage1Width);
        } else if (progressState == 1) {
            animator = ValueAnimator.ofInt(mStage1Width, mStage2Width);
        } else if (progressState == 2) {
            animator = ValueAnimator.ofInt(mStage2Width, mStage3Width);
        } else {
            animator = ValueAnimator.ofInt(mStage3Width, mStage4Width);
        }
        // It advances before start, so 3 wraps to 0 because (3 + 1) % 4 = 0, and a call made
        // during an animation already moves on to the next step.
        progressState = (progressState + 1) % 4;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();
                params.width = width;
                progressBar.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The state has already advanced, so 0 here means step 4 just finished, and 1 to 3
                // name the mark just reached. With no listener, step 4 ends without the gift
                // flight.
                if (progressState == 0) {
                    // Full bar: fly the gift from the finish mark into the gift box
                    if (listener != null) {
                        // setX and setY work in giftImage's parent coordinates, so the gift starts
                        // over the finish mark when that parent begins at the window origin.
                        final int[] markPos = new int[2];
                        progressMarkFinished.getLocationInWindow(markPos);
                        progressGift.setVisibility(View.INVISIBLE);
                        // The cast requires the listener to be a LevelAnimationView.Listener,
                        // whose view field holds the gift box views.
                        LevelAnimationView.Listener laListener = (LevelAnimationView.Listener) listener;
                        laListener.view.giftboxContainer.setVisibility(View.VISIBLE);
                        laListener.view.interactive = true;
                        LevelAnimationView laView = laListener.view;
                        // The cover starts at alpha 0 and fades in over 150 ms while the gift
                        // flies.
                        laView.giftboxCoverView.setAlpha(0);
                        laView.giftboxCoverView.setVisibility(View.VISIBLE);
                        laView.giftImage.setX(markPos[0]);
                        laView.giftImage.setY(markPos[1]);
                        laView.giftImage.setVisibility(View.VISIBLE);
                        laView.giftboxCoverView.animate().alpha(1).setDuration(150).start();
                        // Centres giftboxAnimation across giftboxBackground and puts its bottom
                        // edge dp_20 below the background's centre. The halves use integer
                        // division, so an odd width of 101 gives 50.
                        float x = laView.giftboxBackground.getX() + laView.giftboxBackground.getWidth() / 2 -
                                laView.giftboxAnimation.getWidth() / 2;
                        float y = laView.giftboxBackground.getY() + laView.giftboxBackground.getHeight() / 2 -
                                laView.giftboxAnimation.getHeight() + laView.getResources().getDimension(R.dimen.dp_20);
                        // 先设置GIFT的位置
                        laView.giftboxAnimation.setX(x);
                        laView.giftboxAnimation.setY(y);
                        laView.giftboxAnimation.requestLayout();

                        // The target box is giftboxAnimation shrunk by 18 pixels each way and
                        // moved 9 in from its left and 40 down from its top. getX and getY already
                        // include the setX and setY just above.
                        float targetWidth = laView.giftboxAnimation.getWidth() - 18;
                        float targetHeight = laView.giftboxAnimation.getHeight() - 18;
                        float targetX = laView.giftboxAnimation.getX() + 9;
                        float targetY = laView.giftboxAnimation.getY() + 40;
                        float width = laView.giftImage.getWidth();
                        float height = laView.giftImage.getHeight();
                        laView.giftImage.getX();
                        laView.giftImage.getY();
                        // Scaling pivots on the centre by default, so a scale s moves the left
                        // edge right by (1 - s) * width / 2, and subtracting that puts the scaled
                        // left edge on the target. For example, a 100-wide image scaled by 0.5
                        // toward targetX 300 gets translationX 300 - 25 = 275, and its scaled edge
                        // lands at 300.
                        laView.giftImage.animate().scaleX(targetWidth / width).scaleY(targetHeight / height)
                                .translationX(targetX - (1 - targetWidth / width) * width / 2).translationY(targetY - (1 - targetHeight / height) * height / 2).setDuration(340)
                                .setStartDelay(0).setListener(new GiftBoxStartListener(laView)).start();
                    }
                } else if (progressState == 1) {
                    // For the first three steps, onProgressFinished is reported when animateFlyTo
                    // finishes.
                    animateFlyTo(progressAnim1, progressMark1);
                } else if (progressState == 2) {
                    animateFlyTo(progressAnim2, progressMark2);
                } else if (progressState == 3) {
                    animateFlyTo(progressAnim3, progressMark3);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    // Moves and scales "from" onto "to", then swaps their visibility
    public final void animateFlyTo(final ImageView from, final ImageView to) {
        // It is made visible first so the flight shows even after setProgress or an earlier flight
        // hid the icon.
        from.setVisibility(View.VISIBLE);
        float width1 = to.getWidth();
        float height1 = to.getHeight();
        // The target uses getX and getY, which include translation, while the start uses getLeft
        // and getTop, the laid-out position without it.
        float x1 = to.getX();
        float y1 = to.getY();

        float width0 = from.getWidth();
        float height0 = from.getHeight();
        float x0 = from.getLeft();
        float y0 = from.getTop();

        // Both axes use the width ratio, which keeps the icon's aspect ratio, while the vertical
        // offset uses the height ratio. The offset is measured from where "from" is laid out, as
        // the translation is set, not added, with the same centre-pivot correction as the gift.
        from.animate().scaleX(width1 / width0).scaleY(width1 / width0)
                .translationX(x1 - x0 - (1 - width1 / width0) * width0 / 2)
                .translationY(y1 - y0 - (1 - height1 / height0) * height0 / 2).setDuration(400).setStartDelay(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the icon has landed, the moving icon is hidden and the static mark
                        // takes its place.
                        from.setVisibility(View.INVISIBLE);
                        to.setVisibility(View.VISIBLE);
                        // This is called after each of steps 1 to 3, and the cast requires a
                        // LevelAnimationView.Listener.
                        if (listener != null) {
                            ((LevelAnimationView.Listener) listener).onProgressFinished();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

	/**
	 * It has no methods; both callbacks cast the listener to LevelAnimationView.Listener to reach
	 * its view and onProgressFinished.
	 */
	public interface ProgressListener {
    }

    /**
     * Null until setListener is called. Without it, the steps still animate, but the gift flight
     * and onProgressFinished are skipped.
     */
    public ProgressListener listener;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Restores a state without animation. Values from 4 up wrap modulo 4, so 6 gives 2. Values of
     * 0, 4 and below 0 show an empty bar with no marks.
     */
    public void setProgress(int i) {
        // Negative values pass through unchanged, and a later animateProgress treats them like
        // state 3.
        progressState = i >= 4 ? i % 4 : i;
        if (progressState == 1) {
            progressBar.getLayoutParams().width = mStage1Width;
            progressBar.requestLayout();
            progressMark1.setVisibility(View.VISIBLE);
            progressMark2.setVisibility(View.INVISIBLE);
            progressMark3.setVisibility(View.INVISIBLE);
        } else if (progressState == 2) {
            progressBar.getLayoutParams().width = mStage2Width;
            progressBar.requestLayout();
            progressMark1.setVisibility(View.VISIBLE);
            progressMark2.setVisibility(View.VISIBLE);
            progressMark3.setVisibility(View.INVISIBLE);
        } else if (progressState == 3) {
            progressBar.getLayoutParams().width = mStage3Width;
            progressBar.requestLayout();
            progressMark1.setVisibility(View.VISIBLE);
            progressMark2.setVisibility(View.VISIBLE);
            progressMark3.setVisibility(View.VISIBLE);
        } else {
            progressBar.getLayoutParams().width = 0;
            progressBar.requestLayout();
            progressMark1.setVisibility(View.INVISIBLE);
            progressMark2.setVisibility(View.INVISIBLE);
            progressMark3.setVisibility(View.INVISIBLE);
        }
        // The flying icons are hidden in every state, so none stays left over a mark after a
        // flight that was stopped or finished.
        progressAnim1.setVisibility(View.INVISIBLE);
        progressAnim2.setVisibility(View.INVISIBLE);
        progressAnim3.setVisibility(View.INVISIBLE);
    }
}
