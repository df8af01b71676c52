/*
 * Forwards a click to onSafeClick only when at least 300 ms have passed since the last forwarded
 * one; lastClickTime starts at 0, so the first click always passes.
 */
package app.game.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {

        long now = System.currentTimeMillis();
        if(now - lastClickTime < 300)
            return;
        lastClickTime = now;
        onSafeClick(v);
    }
}
