/*
 * Game-hosting counterpart of the AppCompat base, built on libGDX's AndroidApplication: onCreate
 * sets immersive full screen, inflates getLayoutId, binds views with ButterKnife and calls
 * initView, while pause, resume and destroy handle the shared ad loader, the bindings and
 * startTime the same way. createGameView configures libGDX and returns the game's view, which the
 * subclass must add to a container in its own layout.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ads.core.AdAutoLoader;
import ads.core.AdManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseGameActivity extends AndroidApplication {
    public Unbinder unbinder;
    public Context context;
    public long startTime;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public View createGameView(ApplicationListener ALGame) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a = 8;
        config.b = 8;
        config.g = 8;

        config.r = 8;
        // Caps concurrent sound playback at six.
        config.maxSimultaneousSounds = 6;
        // Sensors are off, so libGDX registers no accelerometer or compass listeners for the game.
        config.useAccelerometer = false;
        config.useCompass = false;
        // Requests 4x multisample anti-aliasing.
        config.numSamples = 4;
        // initializeForView also fills the inherited graphics field read below, so it must run
        // first.
        View gameView = initializeForView(ALGame, config);
        if (gameView instanceof SurfaceView) {
            // Translucent GL surface layered above the rest of the layout
            GLSurfaceView glView = (GLSurfaceView) graphics.getView();
            // A translucent format lets transparent game pixels show whatever lies behind the
            // surface, and media-overlay z-ordering stacks it above any regular SurfaceView in the
            // window.
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderMediaOverlay(true);
        }
        return gameView;
    }

    /**
     * register is reached only when isRegistered(this) is false. unregisterEventBus mirrors this
     * with unregister.
     */
    public void registerEventBus() {
        // EventBus throws on a duplicate register, which this check avoids.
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
        // Immersive-sticky needs API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        context = this;
        startTime = System.currentTimeMillis();
        // Layout first, then binding, then initView, so initView can call createGameView and add
        // its view to a bound container.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // After this line startTime is the lifetime in milliseconds, e.g. created at 5000 and
        // destroyed at 65000 gives 60000.
        startTime = System.currentTimeMillis() - startTime;
    }

    @Override
    public void onPause() {
        super.onPause();
        AdAutoLoader autoLoader = AdManager.getInstance().autoLoader;
        // The AdManager loader is shared across activities and may be null before it is set up.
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
        // Restores the full-screen flags whenever focus comes back, e.g. after a dialog.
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
