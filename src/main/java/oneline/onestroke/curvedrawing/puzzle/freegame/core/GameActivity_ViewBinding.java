/*
 * Wires GameActivity's view fields to the inflated layout and releases them again. The constructor
 * looks each id up under the given root view, checks its type and assigns it to the matching
 * field; unbind nulls the same fields in the same order and drops the target, so the activity
 * stops referencing its views. The constructor has to run after the layout is inflated, which
 * ButterKnife.bind does when called after setContentView, as both base activities do, and unbind
 * may run only once.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.DialyBonusAnimationView;
import oneline.onestroke.curvedrawing.puzzle.freegame.widget.BonusView;

public class GameActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; doubles as the flag that rejects a second unbind.
     */
    public GameActivity target;

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws
     * IllegalStateException, naming the field through the quoted description.
     */
    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;
        target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.pauseBtn, "field 'pauseBtn'", ImageView.class);
        // No type argument here, so the field receives a plain View and any view class in the
        // layout is accepted.
        target.dcClickAreaBtn = Utils.findRequiredView(source, R.id.dcClickAreaBtn, "field 'dcClickAreaBtn'");
        target.dcContainer = Utils.findRequiredViewAsType(source, R.id.dcContainer, "field 'dcContainer'", RelativeLayout.class);
        target.trophyRedIcon = Utils.findRequiredViewAsType(source, R.id.trophyRedIcon, "field 'trophyRedIcon'", ImageView.class);
        target.trophyTipBubble = Utils.findRequiredViewAsType(source, R.id.trophyTipBubble, "field 'trophyTipBubble'", TextView.class);
        target.trophyIconContainer = Utils.findRequiredViewAsType(source, R.id.trophyIconContainer, "field 'trophyIconContainer'", RelativeLayout.class);
        // The field name and the layout id differ here (container), so renaming either side must
        // keep this mapping.
        target.gameContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'gameContainer'", FrameLayout.class);
        target.adBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'adBanner'", FrameLayout.class);
        target.undoBtn = Utils.findRequiredViewAsType(source, R.id.undoBtn, "field 'undoBtn'", ImageView.class);
        target.resetBtn = Utils.findRequiredViewAsType(source, R.id.resetBtn, "field 'resetBtn'", ImageView.class);
        target.hintBtn = Utils.findRequiredViewAsType(source, R.id.hintBtn, "field 'hintBtn'", ImageView.class);
        target.hintTxt = Utils.findRequiredViewAsType(source, R.id.hintTxt, "field 'hintTxt'", TextView.class);
        target.hintSubOneTxt = Utils.findRequiredViewAsType(source, R.id.hintSubOneTxt, "field 'hintSubOneTxt'", TextView.class);
        target.tvAdHint = Utils.findRequiredViewAsType(source, R.id.tv_ad_hint, "field 'tvAdHint'", TextView.class);
        target.imgAdHint = Utils.findRequiredViewAsType(source, R.id.img_ad_hint, "field 'imgAdHint'", ImageView.class);
        target.levelInfoView = Utils.findRequiredViewAsType(source, R.id.levelInfoView, "field 'levelInfoView'", LinearLayout.class);
        target.challengeInfoView = Utils.findRequiredViewAsType(source, R.id.challengeInfoView, "field 'challengeInfoView'", LinearLayout.class);
        // Custom view class: the layout element must be a BonusView or the type check fails.
        target.countingBonus = Utils.findRequiredViewAsType(source, R.id.countingBonus, "field 'countingBonus'", BonusView.class);
        target.flHint = Utils.findRequiredViewAsType(source, R.id.fl_hint, "field 'flHint'", FrameLayout.class);
        target.flHintBefore = Utils.findRequiredViewAsType(source, R.id.fl_hint_before, "field 'flHintBefore'", FrameLayout.class);
        target.imgAdHintBefore = Utils.findRequiredViewAsType(source, R.id.img_ad_hint_before, "field 'imgAdHintBefore'", ImageView.class);
        target.tvSubOneBefore = Utils.findRequiredViewAsType(source, R.id.hint_sub_one_before, "field 'tvSubOneBefore'", TextView.class);
        // Three Lottie views are bound separately; each must be a LottieAnimationView in the
        // layout.
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
        target.animationView2 = Utils.findRequiredViewAsType(source, R.id.animationView2, "field 'animationView2'", LottieAnimationView.class);
        target.animationView3 = Utils.findRequiredViewAsType(source, R.id.animationView3, "field 'animationView3'", LottieAnimationView.class);
        target.actionFL = Utils.findRequiredViewAsType(source, R.id.actionFL, "field 'actionFL'", LinearLayout.class);
        // Another name mismatch: the score id feeds scoreBg.
        target.scoreBg = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreBg'", FrameLayout.class);
        target.newbiewTitle = Utils.findRequiredViewAsType(source, R.id.newbiewTitle, "field 'newbiewTitle'", FrameLayout.class);
        target.newbiewBottom = Utils.findRequiredViewAsType(source, R.id.newbiewBottom, "field 'newbiewBottom'", FrameLayout.class);
        target.viewTop = Utils.findRequiredViewAsType(source, R.id.viewTop, "field 'viewTop'", FrameLayout.class);
        target.viewBottom = Utils.findRequiredViewAsType(source, R.id.viewBottom, "field 'viewBottom'", FrameLayout.class);
        target.whiteContainer = Utils.findRequiredViewAsType(source, R.id.whiteContainer, "field 'whiteContainer'", FrameLayout.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", ImageView.class);
        // Several ids from here on use snake_case names unlike their fields (ll_level_title,
        // tv_dc_title, tv_level, tv_stage).
        target.levelTitle = Utils.findRequiredViewAsType(source, R.id.ll_level_title, "field 'levelTitle'", LinearLayout.class);
        target.dcTitle = Utils.findRequiredViewAsType(source, R.id.tv_dc_title, "field 'dcTitle'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
        target.adAnimationView = Utils.findRequiredViewAsType(source, R.id.adAnimationView, "field 'adAnimationView'", LottieAnimationView.class);
        target.flAdAnimation = Utils.findRequiredViewAsType(source, R.id.flAdAnimation, "field 'flAdAnimation'", FrameLayout.class);
        // Last binding; the layout must declare a DialyBonusAnimationView under this id.
        target.dailybonusAnimContainer = Utils.findRequiredViewAsType(source, R.id.dailybonusAnimContainer, "field 'dailybonusAnimContainer'", DialyBonusAnimationView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the fields can still be cleared after the binder itself
        // lets go.
        GameActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means this binder no longer keeps the activity reachable.
        this.target = null;
        // Each field set in the constructor is nulled, in the same order, so views from a
        // destroyed layout are not kept alive through the activity.
        target.pauseBtn = null;
        target.dcClickAreaBtn = null;
        target.dcContainer = null;
        target.trophyRedIcon = null;
        target.trophyTipBubble = null;
        target.trophyIconContainer = null;
        target.gameContainer = null;
        target.adBanner = null;
        target.undoBtn = null;
        target.resetBtn = null;
        target.hintBtn = null;
        target.hintTxt = null;
        target.hintSubOneTxt = null;
        target.tvAdHint = null;
        target.imgAdHint = null;
        target.levelInfoView = null;
        target.challengeInfoView = null;
        target.countingBonus = null;
        target.flHint = null;
        target.flHintBefore = null;
        target.imgAdHintBefore = null;
        target.tvSubOneBefore = null;
        target.animationView = null;
        target.animationView2 = null;
        target.animationView3 = null;
        target.actionFL = null;
        target.scoreBg = null;
        target.newbiewTitle = null;
        target.newbiewBottom = null;
        target.viewTop = null;
        target.viewBottom = null;
        target.whiteContainer = null;
        target.nextBtn = null;
        target.levelTitle = null;
        target.dcTitle = null;
        target.tvLevel = null;
        target.tvStage = null;
        target.adAnimationView = null;
        target.flAdAnimation = null;
        // Any field added to the constructor needs a matching null-out here.
        target.dailybonusAnimContainer = null;
    }
}
