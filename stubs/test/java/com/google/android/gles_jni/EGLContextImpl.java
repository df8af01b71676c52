/*
 * Stand-in for the device's EGL context (android-all's com.google.android.gles_jni.EGLContextImpl
 * creates a native GLImpl): a plain-Java replacement found first on the test class path. getGL()
 * hands out a GL10 that draws nothing and names an OpenGL ES 2.0 renderer; every other call
 * returns 0, false or null.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            if (method.getName().equals("glGetString")) {
                switch ((Integer) args[0]) {
                    case GL10.GL_VERSION: return "OpenGL ES 2.0";
                    case GL10.GL_VENDOR: return "stand-in";
                    case GL10.GL_RENDERER: return "no GPU";
                    default: return "";
                }
            }
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            return type == String.class ? "GL10" : null;
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
