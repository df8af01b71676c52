/*
 * Turns a debounced row click into a level-click call once the delay posted by ItemClickListener
 * has passed. It looks up the row's StageInfo at the captured position and hands its values to the
 * listener. The listener must be a LevelListActivity.LevelClickHandler for the cast to succeed.
 */
package app.level.list;

import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;

/**
 * Reads the level's locked flag, stage index and number when it runs, not when the click
 * happened.
 */
public class ClickDispatchRunnable implements Runnable {

    public final ItemClickListener itemClickListener;

    public ClickDispatchRunnable(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void run() {
        // Either field may have been cleared during the delay; in that case the click is dropped
        // without dispatch.
        if (itemClickListener.adapter.context != null && itemClickListener.adapter.listener != null) {
            // The position was fixed when the row was bound, so it must still be a valid index
            // into levels.
            boolean locked = itemClickListener.adapter.levels.get(itemClickListener.position).locked;
            int stageIndex = itemClickListener.adapter.levels.get(itemClickListener.position).stageIndex;
            int stageNo = itemClickListener.adapter.levels.get(itemClickListener.position).stageNo;
            ((LevelListActivity.LevelClickHandler) itemClickListener.adapter.listener).onLevelClick(locked, stageIndex, stageNo);
        }
    }
}
