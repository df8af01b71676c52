/*
 * Draws one puzzle vertex: a growing ripple circle on entry and then its image, plus a repeating
 * pulse ring and a one-shot fade ring, all timed in act and drawn in draw. setOccupied keeps a
 * touch count, so the vertex stays marked while any path still uses it. hitArea gives callers a
 * touch circle larger than the drawn vertex.
 */
package app.puzzle.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class VertexActor extends Actor {
    public Image image;

    public Vertices vertex;

    public Circle hitArea;

    public ShapeRenderer renderer;

    public Image overlay;

    /**
     * 脉冲
     */
    public boolean pulsing = false;
    public float ringRadius;
    public float ringAlpha;

    /**
     * 消失动画
     */
    public boolean fading = false;
    public float fadeRadius;
    public float fadeAlpha;

    /**
     * The start size of every effect and the offset used to place the image; the hit circle is 1.5
     * times it, 54 units.
     */
    public float baseRadius = 36 * 1f;
    public float baseAlpha = 1f;

    public Color color;
    public Color idleColor = new Color(0x4a96eeff);
    private Color highlightedColor = new Color(0xffd200ff);

    public boolean occupied = false;

    public int touchCount = 0;

    /**
     * Each true call adds a touch and each false call removes one, and occupied clears only when
     * the count reaches zero or below. For example, true, true, false leaves the vertex occupied
     * with a count of 1.
     */
    public void setOccupied(boolean occ) {
        if (occ) {
            touchCount++;
            this.occupied = occ;
        } else {
            touchCount--;
            if (touchCount <= 0) {
                this.occupied = occ;
            }
        }
    }

    /**
     * 波纹动画
     */
    public boolean rippling = true;
    public float rippleRadius = 0f;

    public VertexActor(Vertices vertex, int rgba, String imageUrl) {
        renderer = new ShapeRenderer();
        this.vertex = vertex;
        hitArea = new Circle(vertex.getX(), vertex.getY(), 1.5f * baseRadius);

        ringRadius = baseRadius;
        fadeAlpha = ringAlpha = baseAlpha;
        fadeRadius = baseRadius;
        // An rgba of -1 picks the idle colour and the built-in image and ignores imageUrl; both
        // textures load with mipmaps.
        if (rgba == -1) {
            color = idleColor;
            image = new Image(new Texture(Gdx.files.internal("img/point_lv1.png"), true));
            image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
            image.setPosition(this.vertex.getX() - baseRadius, this.vertex.getY() - baseRadius);
        } else {
            color = new Color(rgba);
            image = new Image(new Texture(Gdx.files.internal(imageUrl), true));
            image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
            image.setPosition(this.vertex.getX() - baseRadius, this.vertex.getY() - baseRadius);
        }

        // overlay is the same Image as image, so the occupied state draws the same picture and the
        // next two lines set the same origin and position again.
        overlay = image;
        overlay.setOrigin(overlay.getWidth() / 2, overlay.getHeight() / 2);
        overlay.setPosition(this.vertex.getX() - baseRadius, this.vertex.getY() - baseRadius);
    }

    /**
     * Frees the renderer and the image's texture; VertexGroup calls it when the board drops it.
     */
    public void dispose() {
        // overlay shares image, so a single texture is freed; an Image built from a Texture wraps
        // it in a TextureRegionDrawable, which the cast relies on.
        renderer.dispose();
        ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The pulse ring grows 55 units per second while its alpha falls 0.9 per second,
        // restarting from base after about 1.1 s. Stopping the pulse resets the radius but leaves
        // the alpha where it was.
        if (pulsing) {
            ringRadius += 55 * delta;
            float alpha = ringAlpha - delta * 0.90f;
            if (alpha <= 0) {
                ringRadius = baseRadius;
                ringAlpha = baseAlpha;
            } else {
                ringAlpha = alpha;
            }
        } else {
            ringRadius = baseRadius;
        }

        // The fade ring grows 95 units per second and ends itself after about 1.25 s, when alpha
        // runs out, resetting for the next use.
        if (fading) {
            fadeRadius += 95 * delta;
            float alpha = fadeAlpha - delta * 0.80f;
            if (alpha <= 0) {
                fading = false;
                fadeRadius = baseRadius;
                fadeAlpha = baseAlpha;
            } else {
                fadeAlpha = alpha;
            }
        }

        // The entry ripple grows at 110 per second from 0 to 36, which takes about a third of a
        // second, then stops for good; draw shows the image only after that.
        if (rippling) {
            if (rippleRadius < baseRadius) {
                rippleRadius += 55 * delta * 2;
            } else {
                rippleRadius = baseRadius;
                rippling = false;
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        batch.end();

        // A pulse replaces the ripple or image underneath, but the overlay and fade ring still
        // draw. Blending is on only around the translucent rings.
        if (this.pulsing) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            renderer.setProjectionMatrix(batch.getProjectionMatrix());
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(color.r, color.g, color.b, ringAlpha);
            renderer.circle(vertex.getX(), vertex.getY(), ringRadius);
            renderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        } else if (!occupied) {
            if (rippling) {
                renderer.setProjectionMatrix(batch.getProjectionMatrix());
                renderer.begin(ShapeRenderer.ShapeType.Filled);
                renderer.setColor(color);
                renderer.circle(vertex.getX(),
                        vertex.getY(),
                        rippleRadius);
                renderer.end();
            } else {
                batch.begin();
                image.draw(batch, parentAlpha);
                batch.end();
            }
        }

        if (occupied) {
            batch.begin();
            overlay.draw(batch, parentAlpha);
            batch.end();
        }

        if (this.fading) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            renderer.setProjectionMatrix(batch.getProjectionMatrix());
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(color.r, color.g, color.b, fadeAlpha);
            renderer.circle(vertex.getX(), vertex.getY(), fadeRadius);
            renderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

        batch.begin();
    }
}
