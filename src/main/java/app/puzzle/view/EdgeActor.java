/*
 * Draws one puzzle edge between two vertices looked up from the shared vertex map: a solid bar for
 * single-use edges, or a row of dashes for edges traced more than once. remaining counts traces
 * left, and setSelected adjusts it on this actor and on every actor in the shared edgeList that
 * joins the same two vertices. act runs a short entry delay, and draw leaves inactive edges blank
 * until it ends. Each draw suspends the stage's batch to render with its own ShapeRenderer and
 * resumes it before returning.
 */
package app.puzzle.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.List;
import java.util.Map;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class EdgeActor extends Actor {

    public Edges edge;

    public ShapeRenderer renderer;

    public Color color = new Color(0xff9f00ff);

    private Color highlightedColor = new Color(0x4a4a4aff);

    public int startX, startY;

    public int endX, endY;

    public int minX, minY;

    public int maxX, maxY;

    public volatile int remaining = 0;

    public boolean done = false;

    public boolean active = false;

    public Label.LabelStyle labelStyle;

    public int midX, midY;

    public int labelSize = 12;

    public Map<String, Vertices> vertices;

    public Label repeatLabel;

    public Image arrowImage;

    public List<EdgeActor> edgeList;

    public boolean highlighted = false;

    //是否动画
    public boolean animating = true;

    public float maxGrowth = 36 * 1f;    //图像长大的最大尺寸

    public float growth = 0;    //当前尺寸

    public EdgeActor(Edges edge, Map<String, Vertices> vertices, BitmapFont font, List<EdgeActor> edgeList, String imageUrl, int color) {
        this.edge = edge;
        this.vertices = vertices;
        this.edgeList = edgeList;
        renderer = new ShapeRenderer();
        this.color = new Color(color);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = highlightedColor;
        startX = vertices.get(edge.getStart()).getX();
        startY = vertices.get(edge.getStart()).getY();

        endX = vertices.get(edge.getEnd()).getX();
        endY = vertices.get(edge.getEnd()).getY();

        // Bounding box and integer midpoint of the segment; for (10,40) to (30,0) the midpoint is
        // (20,20), where the label and arrow image are centred.
        maxX = startX - endX > 0 ? startX : endX;
        minX = startX - endX > 0 ? endX : startX;
        maxY = startY - endY > 0 ? startY : endY;
        minY = startY - endY > 0 ? endY : startY;
        midX = (maxX - minX) / 2 + minX;
        midY = (maxY - minY) / 2 + minY;

        remaining = edge.getRepeat();

        // The count label is built only for repeated edges, so repeatLabel stays null when repeat
        // is 1 or less.
        if (edge.getRepeat() > 1) {
            repeatLabel = new Label(edge.getRepeat() + "", labelStyle);
            repeatLabel.setBounds(midX - labelSize / 2, midY - labelSize / 2, labelSize, labelSize);
            repeatLabel.setAlignment(Align.center);
            repeatLabel.setFontScale(2);
        }

        arrowImage = new Image(new Texture(Gdx.files.internal(imageUrl)));
        float originalWidth = arrowImage.getWidth();
        arrowImage.setOrigin(arrowImage.getWidth() / 2, arrowImage.getHeight() / 2);
        arrowImage.setPosition(midX - arrowImage.getWidth() / 2, midY - arrowImage.getHeight() / 2);
        // atan2 of start minus end gives the direction from the end vertex back to the start,
        // mapped into 0 to 360. For start (0,0) and end (100,0) that is 180 degrees, so the image
        // is rotated by 90.
        double angle = Math.toDegrees(Math.atan2((startY - endY), (startX - endX)));
        angle = angle < 0 ? (360 + angle) : angle;
        arrowImage.setRotation(((float) angle) - 90);
        arrowImage.setWidth(originalWidth);
    }

    /**
     * Selecting spends one trace: this actor and every other actor in edgeList whose endpoints
     * match, in either direction, drop by one. Deselecting adds it back.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            remaining--;
            for (EdgeActor t : edgeList) {
                if (t.edge.getStart().equals(edge.getEnd()) && t.edge.getEnd().equals(edge.getStart())) {
                    t.remaining--;
                }
                if (t.edge.getStart().equals(edge.getStart()) && t.edge.getEnd().equals(edge.getEnd()) && t.edge.getId() != edge.getId()) {
                    t.remaining--;
                }
            }
        } else {
            remaining++;
            for (EdgeActor t : edgeList) {
                if (t.edge.getStart().equals(edge.getEnd()) && t.edge.getEnd().equals(edge.getStart())) {
                    t.remaining++;
                }
                if (t.edge.getStart().equals(edge.getStart()) && t.edge.getEnd().equals(edge.getEnd()) && t.edge.getId() != edge.getId()) {
                    t.remaining++;
                }
            }
        }
        active = selected;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Adds 165 units per second, so growth passes maxGrowth of 36 in about 0.22 s. The next
        // act clamps it and clears animating, which is the only part of this that draw reads.
        if (animating) {
            if (growth < maxGrowth) {
                growth += 55 * delta * 3;
            } else {
                growth = maxGrowth;
                animating = false;
            }
        }

    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        // ShapeRenderer can't draw while the batch is open, so the batch is ended here and begun
        // again before returning, for the actors drawn after this one.
        batch.end();

        if (active) {
            // An active repeated edge shows grey dashes with coloured dashes in their gaps while
            // traces remain; with remaining below 1 nothing is drawn here.
            if (edge.getRepeat() > 1 && remaining >= 1) {
                drawArrows(batch, false);
                drawArrows(batch, true);
            } else if (edge.getRepeat() <= 1) {
                renderer.setProjectionMatrix(batch.getProjectionMatrix());
                renderer.begin(ShapeRenderer.ShapeType.Filled);
                renderer.setColor(color);
                renderer.rectLine(vertices.get(edge.getStart()).getX(), vertices.get(edge.getStart()).getY(), vertices.get(edge.getEnd()).getX(), vertices.get(edge.getEnd()).getY(), 24);
                renderer.end();
            }
        } else if (!animating) {
            // Inactive edges appear only after the entry delay: a single-use edge as a grey bar
            // until done, and a double edge as grey dashes while both traces remain.
            if (edge.getRepeat() <= 1 && !done) {
                renderer.setProjectionMatrix(batch.getProjectionMatrix());
                renderer.begin(ShapeRenderer.ShapeType.Filled);
                renderer.setColor(new Color(0xd8d8d8ff));
                renderer.rectLine(vertices.get(edge.getStart()).getX(), vertices.get(edge.getStart()).getY(), vertices.get(edge.getEnd()).getX(), vertices.get(edge.getEnd()).getY(), 24);
                renderer.end();
            } else if (edge.getRepeat() == 2 && remaining == 2) {
                drawArrows(batch, false);
            }
        }

        // The lock image draws through the batch itself, so the batch is briefly reopened.
        if (edge.isLock()) {
            if (!active && !animating) {
                batch.begin();
                arrowImage.draw(batch, alpha);
                batch.end();
            }
        }

        batch.begin();

    }

    /**
     * Lays dashes of length 18.67 every 37.33 units from the start vertex, and the count is
     * floor((distance + 18.67) / 37.33), so a 100-unit edge gets 3. Grey dashes cover 0 to 18.67,
     * 37.33 to 56, and so on. Each coloured dash ends where the next step begins, which fills the
     * gaps. The active parameter, not the field, picks the style.
     */
    public final void drawArrows(com.badlogic.gdx.graphics.g2d.Batch batch, boolean active) {
        float startX, startY, endX, endY;
        startX = vertices.get(edge.getStart()).getX();
        startY = vertices.get(edge.getStart()).getY();

        endX = vertices.get(edge.getEnd()).getX();
        endY = vertices.get(edge.getEnd()).getY();

        float difX, difY, distance;

        difX = endX - startX;
        difY = endY - startY;
        distance = (float) Math.sqrt(difX * difX + difY * difY);

        float separation = 18.6666666f * 2;
        float dashLength = 18.6666666f;
        int arrowCount = (int) ((distance + separation - dashLength) / separation);


        float x1, y1, x2, y2;

        // The edge direction scaled to the step length and to the dash length.
        x1 = difX / (distance / separation);
        y1 = difY / (distance / separation);

        x2 = difX / (distance / dashLength);
        y2 = difY / (distance / dashLength);

        for (int i = 0; i < arrowCount; i++) {

            renderer.setProjectionMatrix(batch.getProjectionMatrix());
            renderer.begin(ShapeRenderer.ShapeType.Filled);

            if (active) {
                renderer.setColor(color);
                float start, end;
                start = startX + (i + 1) * x1;
                end = startY + (i + 1) * y1;
                renderer.rectLine(start - x2, end - y2, start, end, 24);
            } else {
                renderer.setColor(new Color(0xd8d8d8ff));

                float start, end;
                start = startX + (i) * x1;
                end = startY + (i) * y1;
                renderer.rectLine(start, end, start + x2, end + y2, 24);
            }
            renderer.end();
        }


    }
}
