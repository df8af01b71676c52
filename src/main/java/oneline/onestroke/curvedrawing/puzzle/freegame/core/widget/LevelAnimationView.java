/*
 * Shows the level progress bar and gift box animations, binding all child views from one inflated
 * layout at construction. refreshProgress advances a progress count kept in HintPrefs, shows it on
 * the bar in steps of four, and starts the bar's animation with a new Listener that holds this
 * view. The gift box cover view swallows taps while visible, and setupBtnColor colors the hint
 * button by point color.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.util.HintPrefs;

import app.game.util.ResourceLookup;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class LevelAnimationView extends RelativeLayout {

    public LevelProgressBar progressBar;
    public RelativeLayout giftboxContainer;
    public ImageView giftImage;
    public LottieAnimationView giftboxAnimation;
    public LottieAnimationView giftboxBackground;
    public LottieAnimationView giftboxOpenAnimation;
    public ImageView hintGiftImage;
    public FrameLayout fakeBottomView;
    public TextView adHintText;
    public ImageView hintButton;
    public ImageView adHintBefore;
    public TextView hintSubOneBefore;
    public View giftboxCoverView;
    public boolean interactive = true;

    public LevelAnimationView(Context context) {
        super(context);
        initViews();
    }

    public LevelAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LevelAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_level_animation, this, true);
        progressBar = view.findViewById(R.id.progressContainer);
        giftboxContainer = view.findViewById(R.id.giftboxAnimationContainer);
        giftImage = view.findViewById(R.id.imgGift);
        giftboxAnimation = view.findViewById(R.id.giftboxAnimationView);
        giftboxBackground = view.findViewById(R.id.giftboxAnimBG);
        giftboxCoverView = view.findViewById(R.id.giftboxCoverBg);
        giftboxOpenAnimation = view.findViewById(R.id.giftboxOpenAnimationView);
        hintGiftImage = view.findViewById(R.id.imgHintGift);

        fakeBottomView = view.findViewById(R.id.fakeBottomView);
        adHintText = view.findViewById(R.id.tv_ad_hint);
        hintButton = view.findViewById(R.id.hintBtn);
        adHintBefore = view.findViewById(R.id.img_ad_hint_before);
        hintSubOneBefore = view.findViewById(R.id.hint_sub_one_before);

        // The empty listener makes the cover clickable, so taps on it are consumed rather than
        // passed to the views below.
        giftboxCoverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Shows the count as it was before this call, modulo 4: for a stored 6 the bar gets 2 and the
     * stored count becomes 7. The increment runs after the animation starts and re-reads the
     * preference rather than reusing count.
     */
    public void refreshProgress() {
        int count = HintPrefs.getInt("LEVEL_PROGRESS_COUNT", 0);
        // For a nonnegative count the value is always 0 to 3, so the bar never receives 4.
        progressBar.setProgress(count % 4);
        // A new Listener is created on every call.
        progressBar.setListener(new Listener(this));
        progressBar.animateProgress();

        HintPrefs.putInt("LEVEL_PROGRESS_COUNT", HintPrefs.getInt("LEVEL_PROGRESS_COUNT", 0) + 1);
    }

    public LevelAnimationListener listener;

    /**
     * Uses the same ResourceLookup backgrounds as the daily bonus view, so both hint buttons match
     * for a given point color.
     */
    public void setupBtnColor(int pointColor) {
        hintButton.setBackgroundResource(ResourceLookup.getPointColorRes25(pointColor));
    }

    public void setListener(LevelAnimationListener listener) {
        this.listener = listener;
    }

    public interface LevelAnimationListener {
        void onAnimationFinished();
    }

    /**
     * The progress bar's listener; it flies the gift into this view's box.
     */
    public static class Listener implements LevelProgressBar.ProgressListener {
        /**
         * The view that created this listener in refreshProgress.
         */
        public final LevelAnimationView view;

        public Listener(LevelAnimationView view) {
            this.view = view;
        }

        public void onProgressFinished() {
        }
    }
}
