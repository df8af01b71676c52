/*
 * A single bottom-bar tab made of an icon, a label and a Lottie press animation, all inflated from
 * one layout. setContent stores a normal icon and a selected icon and shows the normal one.
 * setSelectedState swaps between the two icons and recolours the label. Touch handling plays the
 * animation on press and hides it on release or cancel, then passes the event on so that click
 * listeners still fire. The icon ids are 0 until setContent stores them.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class BottomTabItemView extends RelativeLayout {

    public ImageView itemImg;
    public TextView itemTxt;
    public LottieAnimationView animationView;
    /**
     * This starts false, so a first setSelectedState(false) returns early and leaves the icon that
     * setContent showed.
     */
    public boolean selected = false;

    public int normalIconRes;
    public int selectedIconRes;

    public BottomTabItemView(Context context) {
        super(context);
        init();
    }

    public BottomTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Inflating with this as the root attaches the layout's views under this RelativeLayout,
        // which is why the findViewById calls below find them.
        RelativeLayout.inflate(getContext(), R.layout.view_bottom_tab_item, this);
        itemImg = findViewById(R.id.itemImg);
        itemTxt = findViewById(R.id.itemTxt);
        animationView = findViewById(R.id.animationView);

        // Both values are asset paths. The folder supplies the image files that the animation data
        // refers to.
        animationView.setImageAssetsFolder("animi/tabanim/images/");
        animationView.setAnimation("animi/tabanim/data.json");
    }

    public void setContent(int normalRes, int selectedRes, int textRes) {
        normalIconRes = normalRes;
        selectedIconRes = selectedRes;
        itemImg.setImageResource(normalIconRes);
        itemTxt.setText(textRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new press cancels any run still going, so the animation always restarts from the
        // beginning.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // Let a running press animation show briefly before hiding it
            if (animationView.isAnimating()) {
                // The application's shared handler hides the view 100 ms later. The null check
                // guards that delayed run.
                MyApplication.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animationView != null) {
                            animationView.setVisibility(View.GONE);
                        }
                    }
                }, 100L);
            } else {
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
            }
        }

        // Calling super keeps the standard click handling, so the OnClickListener set by
        // BottomTabView still fires on release.
        return super.onTouchEvent(event);
    }

    public void setSelectedState(boolean selected) {
        // A repeat call with the same state returns early, so selecting an already selected tab
        // changes neither the icon nor the colour.
        if (selected == this.selected) {
            return;
        }
        this.selected = selected;
        if (selected) {
            itemImg.setImageResource(selectedIconRes);
            itemTxt.setTextColor(getResources().getColor(R.color.fontFF4A96EE));
        } else {
            itemImg.setImageResource(normalIconRes);
            itemTxt.setTextColor(getResources().getColor(R.color.font42000000));
        }
    }
}
