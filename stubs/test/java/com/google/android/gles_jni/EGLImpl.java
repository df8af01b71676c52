/*
 * Stand-in for the device's EGL (android-all's com.google.android.gles_jni.EGLImpl is native):
 * a plain-Java replacement found first on the test class path, reached through
 * EGLContext.getEGL(). One display, one context, one window surface and one OpenGL ES 2.0
 * config (RGBA8888, depth 16, stencil 8); no natives, nothing is drawn.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int[] ATTRIBS = {EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8,
            EGL_ALPHA_SIZE, 8, EGL_DEPTH_SIZE, 16, EGL_STENCIL_SIZE, 8, EGL_SAMPLE_BUFFERS, 0,
            EGL_SAMPLES, 0, EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL_SURFACE_TYPE, EGL_WINDOW_BIT,
            EGL_CONFIG_CAVEAT, EGL_NONE};

    private final EGLDisplay display = new EGLDisplayImpl(1);
    private final EGLConfig config = new EGLConfigImpl(1);
    private final EGLContext context = new EGLContextImpl(1);
    private final EGLSurface surface = new EGLSurfaceImpl(1);
    private EGLContext current = EGL_NO_CONTEXT;
    private EGLSurface currentSurface = EGL_NO_SURFACE;

    /** The config's value of an attribute, or null when it has none. */
    private static Integer attrib(int name) {
        for (int i = 0; i < ATTRIBS.length; i += 2) {
            if (ATTRIBS[i] == name) return ATTRIBS[i + 1];
        }
        return null;
    }

    /** True when the one config meets every size and bit that the list asks for. */
    private static boolean matches(int[] wanted) {
        for (int i = 0; wanted != null && i + 1 < wanted.length && wanted[i] != EGL_NONE; i += 2) {
            Integer have = attrib(wanted[i]);
            if (have == null || wanted[i + 1] == EGL_DONT_CARE) continue;
            boolean bits = wanted[i] == EGL_RENDERABLE_TYPE || wanted[i] == EGL_SURFACE_TYPE;
            if (bits ? (have & wanted[i + 1]) != wanted[i + 1] : have < wanted[i + 1]) return false;
        }
        return true;
    }

    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] num) {
        int n = matches(attribs) ? 1 : 0;
        if (configs != null && size > 0 && n > 0) configs[0] = config;
        if (num != null) num[0] = n;
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] num) {
        return eglChooseConfig(display, null, configs, size, num);
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int name, int[] value) {
        Integer have = attrib(name);
        if (have != null) value[0] = have;
        return have != null;
    }

    public boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null && version.length >= 2) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    /**
     * Every call returns the one shared context, where EGL makes a new context on each call; the
     * config, share context and attributes are ignored.
     */
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return context;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        return surface;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return surface;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return surface;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        current = context;
        currentSurface = draw;
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return current;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return current == EGL_NO_CONTEXT ? EGL_NO_DISPLAY : display;
    }

    /**
     * The last draw surface is returned for EGL_READ as well as EGL_DRAW, where EGL keeps the read
     * surface apart.
     */
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return currentSurface;
    }

    /**
     * Always EGL_SUCCESS, where EGL reports the error of the last failed call.
     */
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    /**
     * Only EGL_VERSION has a string here; EGL also names the vendor, client APIs and extensions.
     */
    public String eglQueryString(EGLDisplay display, int name) {
        return name == EGL_VERSION ? "1.4" : "";
    }

    /**
     * value is left unwritten, where EGL stores the asked attribute's value in value[0];
     * eglQuerySurface below does the same.
     */
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return true;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return true;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
