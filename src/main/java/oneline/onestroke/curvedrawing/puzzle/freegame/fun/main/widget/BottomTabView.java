/*
 * A two-tab bottom bar with a home tab and a daily-challenge tab, kept in the tabs list. Each
 * tab's position in that list is also its tag. A click first tells the OnTabSelectListener the
 * index, then calls selectTab, which marks that tab selected and every other tab unselected.
 * Construction selects index 0 before any listener can be set, so the initial selection is never
 * reported.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class BottomTabView extends LinearLayout {
    public BottomTabItemView homeTab;
    public BottomTabItemView challengeTab;

    public ArrayList<BottomTabItemView> tabs = new ArrayList<>();

    /**
     * selectTab does not range-check this index. An index outside 0 and 1 leaves every tab
     * unselected.
     */
    public int selectedIndex = 0;

    public OnTabSelectListener tabSelectListener;


    public BottomTabView(Context context) {
        super(context);
        init();
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        LinearLayout.inflate(getContext(), R.layout.view_bottom_tab, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        homeTab = findViewById(R.id.homeTab);
        challengeTab = findViewById(R.id.challengeTab);

        homeTab.setContent(R.drawable.ic_home_normal, R.drawable.ic_home_selected, R.string.main);
        challengeTab.setContent(R.drawable.ic_dc_normal, R.drawable.ic_dc_selected, R.string.daily_challenge);

        // Each tab's tag holds its index in the list
        homeTab.setTag(tabs.size());
        // Setting each tag before its add gives the home tab 0 and the challenge tab 1.
        tabs.add(homeTab);
        challengeTab.setTag(tabs.size());
        tabs.add(challengeTab);

        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before selectTab, so selectedIndex still holds the
                    // previous index while it runs.
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelected(v, (Integer) v.getTag());
                    }
                    selectTab((Integer) v.getTag());
                }
            });
        }
        selectTab(selectedIndex);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void selectTab(int index) {
        // For example, selectTab(1) sets tab 0 to false and tab 1 to true.
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            if (selectedIndex == i) {
                tabs.get(i).setSelectedState(true);
            } else {
                tabs.get(i).setSelectedState(false);
            }
        }
    }

    /**
     * Called with the clicked tab view and its index, even when that tab is already selected.
     */
    public interface OnTabSelectListener {
        void onTabSelected(View view, int index);
    }
}
