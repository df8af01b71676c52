/*
 * Plays a daily bonus hint reward over the screen: a hint image appears at a given point, grows,
 * and then flies along a curve to the hint button. showHintAnimation creates that image and must
 * run before animateFlight, which reads hintAnimImage. While the animation is shown, a blocking
 * view swallows taps, and the hint button area shows either the remaining hint count or an ad
 * prompt. Both animations hand their later steps to listener classes built with this view.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.core.AppUtils;

import app.util.HintPrefs;

import app.evbefen.animation.BonusAnimationEndListener;
import app.evbefen.animation.BonusFlyUpdateListener;
import app.line.puzzle.game.base.evbefen.animation.BonusHintAnimListener;

import app.game.util.ResourceLookup;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class DialyBonusAnimationView extends RelativeLayout {

    public View blockView;
    public FrameLayout fakeBottomView;
    public TextView adHintText;
    public ImageView hintButton;
    public ImageView adHintBefore;
    public TextView hintSubOneBefore;
    public ImageView hintAnimImage;


    public DialyBonusAnimationView(Context context) {
        super(context);
        initViews();
    }

    public DialyBonusAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialyBonusAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout as a child of this view, so
        // findViewById on the result searches this view's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dailybonus_animation, this, true);
        fakeBottomView = view.findViewById(R.id.fakeBottomView);
        adHintText = view.findViewById(R.id.tv_ad_hint);
        hintButton = view.findViewById(R.id.hintBtn);
        adHintBefore = view.findViewById(R.id.img_ad_hint_before);
        hintSubOneBefore = view.findViewById(R.id.hint_sub_one_before);

        blockView = view.findViewById(R.id.unclickBlockView);
        // The empty click listener makes blockView clickable, so while visible it consumes taps
        // instead of letting them reach the views beneath.
        blockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public void showHintAnimation(int type, float startX, float startY) {
        // Each call adds a new ImageView and overwrites hintAnimImage; this method does not remove
        // an earlier one.
        hintAnimImage = new ImageView(getContext());
        int width = (int)getContext().getResources().getDimension(R.dimen.dp_84);
        int height = (int)getContext().getResources().getDimension(R.dimen.dp_93);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        hintAnimImage.setLayoutParams(lp);
        hintAnimImage.setX(startX);
        hintAnimImage.setY(startY);
        // Type 1 picks ic_dailybonus_hintx1; every other value gets the hintx2 image.
        if (type == 1)
            hintAnimImage.setImageResource(R.drawable.ic_dailybonus_hintx1);
        else
            hintAnimImage.setImageResource(R.drawable.ic_dailybonus_hintx2);

        addView(hintAnimImage);
        // With no stored count the default is 5; at zero or below the count text is hidden and the
        // ad image and text appear, otherwise the count is shown, so 3 displays "3".
        int count = HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", 5);
        if (count <= 0) {
            hintSubOneBefore.setVisibility(View.GONE);
            adHintBefore.setVisibility(View.VISIBLE);
            adHintText.setVisibility(View.VISIBLE);
        }
        else {
            hintSubOneBefore.setText(String.valueOf(count));
            hintSubOneBefore.setVisibility(View.VISIBLE);
            adHintBefore.setVisibility(View.GONE);
            adHintText.setVisibility(View.GONE);
        }

        hintAnimImage.setVisibility(VISIBLE);
        blockView.setVisibility(VISIBLE);
        fakeBottomView.setVisibility(VISIBLE);

        ViewPropertyAnimator scaleAnimator = hintAnimImage.animate();
        // Grows the image to 1.5 times its size over 600 ms; the next step is left to
        // BonusHintAnimListener.
        scaleAnimator.scaleX(1.5F).scaleY(1.5F).setDuration(600).setListener(new BonusHintAnimListener(this)).start();
    }


    /**
     * Half of dp_41 becomes imgWidth, and the destination is the hint button's window position
     * plus half of that: with dp_41 at 123 px, imgWidth is 61.5 and the offset is 30.75 px on each
     * axis.
     */
    public static void animateFlight(DialyBonusAnimationView dialyBonusAnimationView) {
        float width = dialyBonusAnimationView.getContext().getResources().getDimension(R.dimen.dp_41);
        float imgWidth = width / 2;
        int[] pos = new int[2];
        dialyBonusAnimationView.hintButton.getLocationInWindow(pos);
        float destX = pos[0] + (imgWidth / 2);
        float destY = pos[1] + (imgWidth / 2);
        float scale = AppUtils.getDensity(MyApplication.context);
        float startWidth;
        float startHeight;

        // Before layout the image reports zero size, so the start size falls back to 84 by 93 dp
        // scaled by density, for example 252 by 279 px at density 3.
        if (dialyBonusAnimationView.hintAnimImage.getWidth() > 0.01) {
            startWidth = dialyBonusAnimationView.hintAnimImage.getWidth();
        }
        else
            startWidth = 84 * scale;
        if (dialyBonusAnimationView.hintAnimImage.getHeight() > 0.01) {
            startHeight = dialyBonusAnimationView.hintAnimImage.getHeight();
        }
        else
            startHeight = 93 * scale;

        float startX, startY;

        startX = dialyBonusAnimationView.hintAnimImage.getX();
        startY = dialyBonusAnimationView.hintAnimImage.getY();
        // The control point sits halfway across at the start height, so the quadratic curve leaves
        // the start horizontally and bends toward the button.
        float controlX = (startX + destX) / 2;

        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(controlX, startY, destX, destY);
        // With forceClosed false the measured length covers only the open curve, so a fraction
        // from 0 to 1 runs from start to destination.
        PathMeasure mPathMeasure = new PathMeasure(path, false);

        // A linear fraction from 0 to 1 over 880 ms; the update listener receives the path
        // measure, imgWidth twice and the two start sizes, and the end listener receives this
        // view.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(880);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new BonusFlyUpdateListener(dialyBonusAnimationView, mPathMeasure, imgWidth, startWidth, imgWidth, startHeight));
        valueAnimator.addListener(new BonusAnimationEndListener(dialyBonusAnimationView));
        valueAnimator.start();
    }

    /**
     * When disabled, the button takes the color-0 background from ResourceLookup instead of the
     * given point color.
     */
    public void updateHintButton(int pointColor, boolean enable) {
        if (enable) {
            hintButton.setBackgroundResource(ResourceLookup.getPointColorRes25(pointColor));
        }
        else
            hintButton.setBackgroundResource(ResourceLookup.getPointColorRes25(0));
    }

    /**
     * Set through setListener; DialyBonusListener declares no methods.
     */
    public DialyBonusListener listener;

    public void setListener(DialyBonusListener listener) {
        this.listener = listener;
    }

    public interface DialyBonusListener {

    }
}
