/*
 * LevelListAdapter creates one of these for each bound level row. After a debounced click it posts
 * a ClickDispatchRunnable to the main handler.
 */
package app.level.list;

import android.view.View;

import app.game.util.DebouncedClickListener;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;

public class ItemClickListener extends DebouncedClickListener {
    public final LevelListAdapter adapter;
    public final LevelListAdapter.LevelViewHolder holder;
    /**
     * The adapter position at bind time; a rebind creates a new listener instead of updating this
     * one.
     */
    public final int position;

    public ItemClickListener(LevelListAdapter adapter, LevelListAdapter.LevelViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSafeClick(View v) {
        // With no listener set, nothing is posted.
        if (adapter.listener != null) {
            int t = 0;
            // While the touch-down clip is still playing, dispatch waits 220 ms; otherwise it is
            // posted with no delay.
            if (holder.touchDownAnimation != null && holder.touchDownAnimation.isAnimating()) {
                t = 220;
            }
            MyApplication.mainHandler.postDelayed(new ClickDispatchRunnable(this), t);
        }
    }
}
