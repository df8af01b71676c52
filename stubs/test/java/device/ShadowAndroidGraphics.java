/*
 * Stand-in for the GL thread's side of libGDX's pause and destroy (Robolectric shadow of
 * com.badlogic.gdx.backends.android.AndroidGraphics, test scope): the real pause() and destroy()
 * block the main thread until the GL thread draws a frame. Here the main thread sets the same
 * flags and draws that frame itself, so the listeners' pause or dispose run before they return.
 * A listener whose surface never came (no create()) gets no dispose().
 * Being shadowed also puts AndroidGraphics' clock on looper time.
 */
package device;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @RealObject
    private AndroidGraphics graphics;

    @Implementation
    protected void pause() {
        if (!(Boolean) ReflectionHelpers.getField(graphics, "running")) return;
        frame("pause");
    }

    @Implementation
    protected void destroy() {
        if (!(Boolean) ReflectionHelpers.getField(graphics, "created")) return;
        frame("destroy");
    }

    private void frame(String flag) {
        ReflectionHelpers.setField(graphics, "running", false);
        ReflectionHelpers.setField(graphics, flag, true);
        graphics.onDrawFrame(ShadowGLSurfaceView.gl((GLSurfaceView) graphics.getView()));
    }
}
