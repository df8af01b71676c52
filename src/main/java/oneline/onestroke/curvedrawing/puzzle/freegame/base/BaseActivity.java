/*
 * Common base for the app's AppCompat screens: onCreate switches the window to immersive full
 * screen, inflates the layout named by getLayoutId, binds views with ButterKnife and then calls
 * initView. onPause and onResume pause and resume the ad loader held by the AdManager singleton,
 * and onDestroy unbinds the views and turns startTime into the elapsed lifetime. EventBus
 * registration is opt-in through the two helpers, which subclasses call themselves.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ads.core.AdAutoLoader;
import ads.core.AdManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    public Unbinder unbinder;
    public Context context;
    /**
     * Millisecond timestamp taken in onCreate; onDestroy overwrites it with the elapsed time.
     */
    public long startTime;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * register is reached only when isRegistered(this) is false. unregisterEventBus mirrors this
     * with unregister, which runs only when isRegistered(this) is true.
     */
    public void registerEventBus() {
        // EventBus throws when the same subscriber is registered twice, so this check makes repeat
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersive-sticky flag only exists from API 19, so older devices keep their default
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        context = this;
        startTime = System.currentTimeMillis();
        // Inflate before ButterKnife.bind, which looks views up by id in this layout, and bind
        // before initView so subclasses can use the bound fields.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Example: created at 1000 and destroyed at 61000 leaves startTime at 60000.
        startTime = System.currentTimeMillis() - startTime;
    }

    @Override
    public void onPause() {
        super.onPause();
        AdAutoLoader autoLoader = AdManager.getInstance().autoLoader;
        // The shared loader may not be set up yet, hence the null check; every activity on this
        // base pauses the same loader.
        if (autoLoader != null) {
            autoLoader.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdAutoLoader autoLoader = AdManager.getInstance().autoLoader;
        if (autoLoader != null) {
            autoLoader.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the onCreate flags each time the window regains focus, such as after a dialog
        // closes.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }
}
