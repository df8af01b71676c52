/*
 * Draws a hint stroke from (startX, startY) to (endX, endY) in its colour while highlighted is
 * set, with a dot on the end point.
 */
package app.puzzle.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class EdgeHintActor extends Actor {

    public ShapeRenderer renderer;

    public Color color = new Color(0xff7e00ff);

    public float startX, startY;

    public float endX, endY;

    public boolean highlighted = false;

    public EdgeHintActor(int color) {
        renderer = new ShapeRenderer();
        this.color = new Color(color);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        batch.end();

        if (highlighted) {
            // The projection comes from the stage's batch, so the actor must be on a stage. The
            // radius-12 dot equals half the 24-wide line and rounds its end.
            renderer.setProjectionMatrix(getStage().getBatch().getProjectionMatrix());
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(color);
            renderer.rectLine(startX, startY, endX, endY,24);
            renderer.setColor(color);
            renderer.circle(endX,endY,12);

            renderer.end();
        }

        batch.begin();

    }
}
