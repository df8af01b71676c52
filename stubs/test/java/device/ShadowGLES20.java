/*
 * Stand-in for the device's GPU behind android.opengl.GLES20 (Robolectric shadow, test scope,
 * replacing Robolectric's own): draws nothing, but answers as a working OpenGL ES 2.0 GPU would,
 * so that libGDX's shaders, meshes, textures and fonts build: fresh ids, shaders that compile,
 * programs that link (with no active attributes or uniforms), empty info logs, version strings,
 * a 4096 texture size and complete framebuffers. Unshadowed calls do nothing and return 0.
 */
package device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {
    /**
     * One counter numbers shaders, programs, buffers, textures, framebuffers and renderbuffers
     * alike, so no two objects of any kind share an id, where GL keeps a separate name space for
     * each object kind.
     */
    private static int lastId;

    /**
     * Every shader compiles and every program links and validates whatever its source, and any
     * other query, such as GL_ACTIVE_UNIFORMS or GL_ACTIVE_ATTRIBUTES, reads 0, where a GPU
     * reports each object's real status and counts.
     */
    private static int value(int pname) {
        switch (pname) {
            case GLES20.GL_COMPILE_STATUS:
            case GLES20.GL_LINK_STATUS:
            case GLES20.GL_VALIDATE_STATUS:
                return GLES20.GL_TRUE;
            case GLES20.GL_MAX_TEXTURE_SIZE:
                return 4096;
            default:
                return 0;
        }
    }

    private static void fill(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) ids[offset + i] = ++lastId;
    }

    private static void fill(int n, IntBuffer ids) {
        for (int i = 0; i < n; i++) ids.put(ids.position() + i, ++lastId);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ++lastId;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++lastId;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        params[offset] = value(pname);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), value(pname));
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = value(pname);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), value(pname));
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = value(pname);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        params.put(params.position(), value(pname));
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION: return "OpenGL ES 2.0";
            case GLES20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            case GLES20.GL_VENDOR: return "stand-in";
            case GLES20.GL_RENDERER: return "no GPU";
            default: return "";
        }
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }
}
