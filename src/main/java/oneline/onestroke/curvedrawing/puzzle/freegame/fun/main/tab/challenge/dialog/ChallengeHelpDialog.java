/*
 * Shows a two-page help dialog about the daily challenge, with a text line and one action button
 * that both change with the page. onViewCreated gives the pager its adapter and adds a listener
 * that swaps the text and button label when the page changes. The button moves from the first page
 * to the second and closes the dialog on the second. The three view fields must be bound before
 * onViewCreated runs.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.help.pager.HelpPagerAdapter;

import game.screen.dialog.HelpDialogBase;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChallengeHelpDialog extends HelpDialogBase {

    public ViewPager viewPager;
    public HelpPagerAdapter pagerAdapter;

    public TextView descTxt;

    public TextView actionBtn;

    public ChallengeHelpDialog() {
        // Required empty public constructor
    }

    /**
     * Creates a dialog with no arguments, exactly like the public constructor.
     */
    public static ChallengeHelpDialog newInstance()
    {
        ChallengeHelpDialog frag = new ChallengeHelpDialog();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog() is only non-null when the fragment is shown as a dialog, as onHelpClick in
        // ChallengeFragment does, and here the window background is set before the base class
        // builds the view.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pagerAdapter = new HelpPagerAdapter(getContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 gets the daily-puzzle text with a Continue label, and any other position
                // is treated as the trophy-room page with an OK label.
                if(position == 0) {
                    descTxt.setText(getResources().getString(R.string.Solve_the_puzzle_once_a_day_and_collect_trophies));
                    actionBtn.setText(getResources().getString(R.string.Continue));
                } else {
                    descTxt.setText(getResources().getString(R.string.You_can_view_the_trophies_you_have_won_in_the_trophy_room));
                    actionBtn.setText(getResources().getString(R.string.ok));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);

        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button works as "next" on page 0 and as "close" on any later page, so a
                // three-page adapter would close the dialog from page 1 and never reach page 2.
                if(viewPager.getCurrentItem()==0) {
                    viewPager.setCurrentItem(1);
                } else {
                    dismiss();
                }
            }
        });
    }
}
