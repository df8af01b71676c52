/*
 * The home tab screen. On each resume it rewrites the daily-challenge date and status labels from
 * today's date. Its settings handler logs an event and opens SettingActivity with a slide
 * transition. HomeFragment_ViewBinding assigns its public view fields, so they are null before
 * binding and after unbind.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.core.AppUtils;

import org.threeten.bp.LocalDate;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.setting.SettingActivity;
import app.trophy.util.TrophyUtils;
import game.screen.fragment.HomeFragmentBase;

public class HomeFragment extends HomeFragmentBase {

    public TextView debugTxt;
    public LinearLayout challengeBtn;
    public TextView dcDateTv;
    public TextView dcIndicatorTv;
    public TextView continueBtn;
    public TextView selectStageBtn;
    public ImageView imgSet;

    @Override
    public void onResume() {
        super.onResume();
        // The month number from 1 to 12 is turned into a name by AppUtils.getMonthName. For the
        // 5th day of month 3, the label reads that month's name, a space, then 5.
        dcDateTv.setText(AppUtils.getMonthName(context, LocalDate.now().getMonth().getValue()) + " " + LocalDate.now().getDayOfMonth());
        // This runs on every resume, so the indicator switches from the play text to the completed
        // text as soon as TrophyUtils reports today's date as completed.
        if (!TrophyUtils.isDateCompleted(LocalDate.now())) {
            dcIndicatorTv.setText(getResources().getString(R.string.play));
        } else {
            dcIndicatorTv.setText(getResources().getString(R.string.completed_cap));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onSettingClick(View view) {
        AppUtils.trackEvent("dlg_setting", new String[]{"show_from", "main"});
        SettingActivity.start(context);
        // This slide-left pair mirrors the slide-right pair that SettingActivity uses when its
        // done button closes it.
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }
}
