/*
 * Stand-in for the device's GL thread and display refresh behind android.opengl.GLSurfaceView
 * (Robolectric shadow, test scope, replacing Robolectric's own): no GL thread is started. A
 * main-looper tick every 16 ms of looper time makes the EGL stand-in's context current and calls
 * the renderer's onSurfaceCreated and onSurfaceChanged once the view is attached and has a size,
 * then runs libGDX's timers (ShadowTimerThread) and onDrawFrame each tick in continuous mode, or
 * after requestRender(). Queued events run on the main looper; onPause stops the frames until
 * onResume.
 */
package device;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    static final long FRAME_MILLIS = 16;

    @RealObject
    private GLSurfaceView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private GL10 gl;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean dirty = true;
    private boolean paused;
    private int width;
    private int height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        handler.postDelayed(this::tick, FRAME_MILLIS);
    }

    private void tick() {
        handler.postDelayed(this::tick, FRAME_MILLIS);
        if (paused || !view.isAttachedToWindow() || view.getWidth() == 0 || view.getHeight() == 0) return;
        if (gl == null) {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            GLSurfaceView.EGLConfigChooser chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
            EGLConfig config = chooser.chooseConfig(egl, display);
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
            EGLSurface surface = egl.eglCreateWindowSurface(display, config, view.getHolder(), null);
            egl.eglMakeCurrent(display, surface, surface, context);
            gl = (GL10) context.getGL();
            renderer.onSurfaceCreated(gl, config);
        }
        if (width != view.getWidth() || height != view.getHeight()) {
            width = view.getWidth();
            height = view.getHeight();
            renderer.onSurfaceChanged(gl, width, height);
        }
        if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || dirty) {
            dirty = false;
            ShadowTimerThread.update();
            renderer.onDrawFrame(gl);
        }
    }

    /** The GL the frames get, for libGDX's pause and destroy frames (ShadowAndroidGraphics). */
    static GL10 gl(GLSurfaceView view) {
        return ((ShadowGLSurfaceView) Shadow.extract(view)).gl;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        dirty = true;
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        handler.post(r);
    }

    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Implementation
    protected void onResume() {
        paused = false;
    }
}
