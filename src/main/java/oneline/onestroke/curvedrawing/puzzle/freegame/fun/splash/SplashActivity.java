/*
 * Start screen that first checks the device for an OpenGL ES 2.0 capable EGL config and, if none
 * is found, shows a toast and closes. Otherwise it records whether notifications are enabled,
 * animates the logo and slogan, and posts the navigate Runnable on MainThread.mainHandler to leave
 * after splashDelay milliseconds. onDestroy removes that same Runnable, so leaving early cancels
 * the move to the next screen. slogan and imgLogo are assigned by SplashActivity_ViewBinding
 * before initView uses them.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.splash;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import app.util.AppHelper;
import app.util.MainThread;
import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.base.BaseActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.MainActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds for postDelayed; the 2000 ms logo scale and the 1500 ms slogan fade
     * both finish before it ends.
     */
    public int splashDelay = 2500; // 2.5 seconds

    /** The posted move to the next screen, removed at destroy so leaving early cancels it. */
    public final Runnable navigate = this::navigateAfterSplash;

    @Override
    public void initView(Bundle savedInstanceState) {
        Context context = this.getApplicationContext();
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // Receives the EGL major and minor version; the value is not read afterwards.
        int[] version = new int[2];
        egl.eglInitialize(display, version);

        // EGL10 has no constant for this renderable-type bit, so the standard EGL value is defined
        // locally.
        int EGL_OPENGL_ES2_BIT = 4;
        // Key/value pairs ended by EGL_NONE: at least 4 bits per colour channel and a config that
        // can render OpenGL ES 2.0.
        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[10];
        int[] num_config = new int[1];
        // Writes up to 10 matching configs, and num_config[0] receives the number of matches.
        egl.eglChooseConfig(display, configAttribs, configs, 10, num_config);
        // Only the match count is needed, so the display is released right away.
        egl.eglTerminate(display);

        boolean openGLSupported = num_config[0] > 0;

        if (!openGLSupported) {
            // handle the situation when OpenGL ES 2.0 is not supported
            Toast.makeText(AppHelper.getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
            AppUtils.trackEvent("cra_gl2.0");
            // The navigate Runnable is not posted on this path, so the screen simply closes.
            finish();
        } else {


            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // Starts as true, so below KitKat, or when the reflective check throws, notifications
            // are reported as on.
            boolean notificationEnabled = true;
            int sdkCode = Build.VERSION.SDK_INT;
            if (sdkCode >= Build.VERSION_CODES.N) { //Android 7.0 Nougat
                notificationEnabled = notificationManagerCompat.areNotificationsEnabled();
            } else if (sdkCode >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String packageName = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                try {
                    Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());

                    Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

                    Field opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                    // The field is static, so the object passed to get is ignored.
                    int value = (Integer) opPostNotification.get(Integer.class);
                    notificationEnabled = ((Integer) checkOpNoThrow.invoke(appOps, value, uid, packageName)) == AppOpsManager.MODE_ALLOWED;
                } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                    // if the check fails, notifications are treated as enabled
                }
            }
            if (notificationEnabled) {
                AppUtils.trackEvent("notif_status", "status", "on");
            } else {
                AppUtils.trackEvent("notif_status", "status", "off");
            }
            // On API levels below 23 the logo is neither made visible nor animated here and keeps
            // the visibility the layout gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imgLogo.setVisibility(View.VISIBLE);
                imgLogo.animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(2000)
                        .start();
            }
            // Alpha is set to 0 before the view is shown, so the fade runs from fully transparent
            // and never flashes at full opacity.
            slogan.setAlpha(0f);

            slogan.setVisibility(View.VISIBLE);

            slogan.animate()
                    .alpha(1.0f)
                    .setDuration(1500)
                    .start();
            // Leave the splash screen after the delay.
            MainThread.mainHandler.postDelayed(navigate, splashDelay);
        }
    }

    /**
     * First-time players go straight to the first level, others to home. Either way the splash
     * finishes with no transition animation.
     */
    public final void navigateAfterSplash() {
        if (AppHelper.isFirstTimePlay()) {
            GameActivity.start(SplashActivity.this);
            AppUtils.trackEvent("scr_newbie", "show_from", "splash");
        } else {
            AppUtils.trackEvent("scr_home", "show_from", "splash");
            MainActivity.start(SplashActivity.this);
        }
        // Finishing keeps the splash out of the back stack, and passing 0, 0 disables the
        // transition.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Removes the pending navigation, so destroying the splash before the delay ends does not
        // start the next screen.
        MainThread.mainHandler.removeCallbacks(navigate);
        super.onDestroy();
    }

    public TextView slogan;

    public ImageView imgLogo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

}
