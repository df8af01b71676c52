/*
 * Shows a trophy-room grid of twelve months, each flagged as completed or not through TrophyUtils,
 * and opens the main screen for the month a player taps. initView wires the back button, builds
 * one TrophyItem per month, sets a three-column GridLayoutManager and a TrophyAdapter, and
 * attaches a MonthClickHandler that receives the tapped month as a LocalDate. The backBtn and
 * mRecyclerView fields are assigned by ObviNexActivity_ViewBinding, and initView dereferences
 * both.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.obvinex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.trophy.util.TrophyUtils;
import obvinex.adapter.TrophyAdapter;
import obvinex.model.TrophyItem;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.List;

import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.base.BaseActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.MainActivity;

public class ObviNexActivity extends BaseActivity {

    public FrameLayout backBtn;

    public RecyclerView mRecyclerView;


    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish so the slide-out animation
        // replaces the default exit transition.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Starts the screen from any Context with a bare Intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ObviNexActivity.class);
        context.startActivity(intent);
    }

    /**
     * The trophy-room month click; TrophyAdapter hands it the first day of the clicked month.
     */
    public abstract static class MonthClickHandler implements TrophyAdapter.TrophyClickListener {
        public abstract void onMonthClick(LocalDate month);
    }

    public List<TrophyItem> items;
    /**
     * Three columns lay out the twelve month cells as four rows of three.
     */
    public int spanCount = 3;
    public TrophyAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackEvent("src_trophy", "click_btn_back", "1");
                onBackPressed();
            }
        });

        List<TrophyItem> items = new ArrayList<>();
        // Builds the months in calendar order, January to December, but each month is dated within
        // the twelve months that end with the current one.
        for (int i = 0; i < 12; i++) {
            int monthIndex = i + 1;
            YearMonth today = YearMonth.now();
            int yearIndex = today.getYear();
            int currentMonth = today.getMonthValue();
            // months after the current one belong to the previous year
            if (monthIndex > currentMonth) {
                yearIndex--;
            }
            items.add(
                    new TrophyItem(AppUtils.getMonthName(context, monthIndex), monthIndex, TrophyUtils.isMonthCompleted(yearIndex, monthIndex))
            );
        }
        // The local list shadows the field and is copied into it only once it is complete.
        this.items = items;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TrophyAdapter(this, this.items);
        // The listener is set before setAdapter, so the adapter has it before any cell can be
        // tapped.
        adapter.listener = new MonthClickHandler() {
            @Override
            public void onMonthClick(LocalDate month) {
                AppUtils.trackEvent("src_trophy", "click_btn_month", String.valueOf(month.getMonthValue()));
                AppUtils.trackEvent("src_challenge", "show_from", "trophyroom");
                MainActivity.startWithDate(ObviNexActivity.this.context, month);
                // This screen is not finished here, so pressing back on the main screen returns to
                // the trophy grid.
                ObviNexActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        };

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_obvinex;
    }
}
