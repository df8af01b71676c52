/*
 * Stand-in for libGDX's timer thread (Robolectric shadow of com.badlogic.gdx.utils.Timer's
 * TimerThread, test scope): no thread is started in real time. The frames of ShadowGLSurfaceView
 * run the timers on looper time instead, as the thread's loop would: each Timer posts its due
 * tasks to the app, which runs them at the start of the frame. With instrumentedPackages
 * com.badlogic.gdx.utils.Timer, Timer's own clock is looper time too.
 */
package device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.badlogic.gdx.utils.Timer$TimerThread", isInAndroidSdk = false)
public class ShadowTimerThread {
    @RealObject
    private Object thread;

    /** The real constructor's work without its thread; a shadowed constructor skips field initialisers. */
    @Implementation
    protected void __constructor__() {
        ReflectionHelpers.setField(thread, "files", Gdx.files);
        ReflectionHelpers.setField(thread, "app", Gdx.app);
        ReflectionHelpers.setField(thread, "instances", new Array<Timer>(1));
        Gdx.app.addLifecycleListener((LifecycleListener) thread);
    }

    /** One round of the thread's loop at the looper's time, unless the app is paused. */
    static void update() {
        Object thread = ReflectionHelpers.getStaticField(Timer.class, "thread");
        if (thread == null || (Long) ReflectionHelpers.getField(thread, "pauseTimeMillis") != 0) return;
        long now = ShadowSystem.nanoTime() / 1000000;
        Array<Timer> instances = ReflectionHelpers.getField(thread, "instances");
        for (int i = 0; i < instances.size; i++) {
            ReflectionHelpers.callInstanceMethod(instances.get(i), "update",
                    ClassParameter.from(long.class, now), ClassParameter.from(long.class, 5000L));
        }
    }
}
