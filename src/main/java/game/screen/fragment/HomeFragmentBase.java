/*
 * Inflates the home layout, binds its views with ButterKnife and wires the concrete HomeFragment's
 * challenge, continue, level-select and settings buttons, then releases the binding when the view
 * is destroyed.
 */
package game.screen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.home.click.ChallengeClickListener;
import app.home.click.ContinueClickListener;
import app.home.click.SelectLevelClickListener;
import ui.base.BaseFragment;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home.HomeFragment;

public abstract class HomeFragmentBase extends BaseFragment {
    public Unbinder unbinder;
    public View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any subclass that is not a HomeFragment fails this cast with ClassCastException before
        // anything is inflated.
        final HomeFragment fragment = (HomeFragment) this;
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        fragment.challengeBtn.setOnClickListener(new ChallengeClickListener(fragment));
        fragment.continueBtn.setOnClickListener(new ContinueClickListener(fragment));
        fragment.selectStageBtn.setOnClickListener(new SelectLevelClickListener(fragment));
        fragment.imgSet.setOnClickListener(v -> fragment.onSettingClick(v));
        // The debug text is hidden each time the view is created.
        fragment.debugTxt.setVisibility(View.GONE);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this expects that call to have run for the
        // current view.
        unbinder.unbind();
    }
}
