/*
 * A scene2d Stage that keeps its viewport as the generic type, so getViewport returns V without a
 * cast.
 */
package game.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ScreenStage<S extends ScreenDelegate, V extends Viewport> extends Stage {

	public V viewport;

	public ScreenStage(S screen, V viewport) {
		super(viewport);
        this.viewport = viewport;
	}

    @Override
    public V getViewport() {
        return viewport;
    }
}
