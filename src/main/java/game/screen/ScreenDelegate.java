/*
 * Forwards libGDX application lifecycle callbacks to whichever Screen is currently assigned, and
 * does nothing while none is set; render passes the frame's delta time.
 */
package game.screen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public abstract class ScreenDelegate implements ApplicationListener {

    public Screen screen;

    @Override
    public void dispose() {
        if(screen != null) {
            // Clearing the field after disposing turns every later callback into a no-op until a
            // new screen is assigned.
            screen.dispose();
            screen = null;
        }
    }

    @Override
    public void pause() {
        if(screen != null) {
            screen.pause();
        }
    }

    @Override
    public void render() {
        if(screen != null) {
            screen.render(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void resize(int width, int height) {
        if(screen != null) {
            screen.resize(width, height);
        }
    }

    @Override
    public void resume() {
        if(screen != null) {
            screen.resume();
        }
    }
}
