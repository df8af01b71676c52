/*
 * Draws a one-stroke puzzle as a still picture. The constructor builds a fill paint for the
 * vertices and a line paint for the edges, both sized from the given height. It then maps every
 * puzzle vertex once from the 924 by 840 puzzle space into view pixels. The scaled copies go into
 * a list and an id map, and onDraw reads both on each frame to draw the edges between mapped
 * endpoints and a circle at each vertex. Layout uses the width and height passed to the
 * constructor, not the measured size.
 */
package app.bonus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.game.util.ResourceLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class PuzzleView extends View {
    public float vertexRadius;
    public Paint vertexPaint;
    public Paint edgePaint;

    public Puzzle puzzle;

    public boolean coloredLines;
    /**
     * Selects the vertex colour resource and, when coloredLines is set, one of five line colours
     * chosen by this index modulo 5.
     */
    public int colorIndex;

    public int width;
    public int height;

    public List<Vertices> vertices = new ArrayList<>();

    public PuzzleView(Context context, Puzzle puzzle, int width, int height, int colorIndex, boolean coloredLines) {
        super(context);

        this.puzzle = puzzle;
        this.width = width;
        this.height = height;
        this.colorIndex = colorIndex;
        this.coloredLines = coloredLines;

        vertexPaint = new Paint();
        vertexPaint.setAntiAlias(true);
        vertexPaint.setDither(true);
        vertexPaint.setColor(getContext().getResources(). getColor(ResourceLookup.getGamePointColorRes(colorIndex)));
        vertexPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setDither(true);
        // Line thickness and vertex radius both scale with height: a height of 100 gives a 3.5 px
        // stroke and a 5.2 px radius.
        edgePaint.setStrokeWidth(1.75f * height / 50f);

        // Remainders 1 to 4 choose gameLine2 to gameLine5. Anything else, including 0 and the
        // negative remainders of a negative index, falls to gameLine1. For example, index 7 gives
        // remainder 2 and so gameLine3.
        edgePaint.setColor(coloredLines ?
                getContext().getResources().getColor(colorIndex % 5 == 1 ? R.color.gameLine2
                        : colorIndex % 5 == 2 ? R.color.gameLine3
                        : colorIndex % 5 == 3 ? R.color.gameLine4
                        : colorIndex % 5 == 4 ? R.color.gameLine5
                        : R.color.gameLine1) :
                MyApplication.context.getResources().getColor(R.color.fontD8));
        edgePaint.setStyle(Paint.Style.FILL);


        vertexRadius = 2.6f * height / 50f ;

        // Must run after vertexRadius is set, because the mapping insets the drawing area by that
        // radius.
        setPuzzle(puzzle, width, height);
    }

    private void setPuzzle(Puzzle puzzle, int width, int height){


        double pointRadius = vertexRadius;



        // One rounded-up radius is kept free on each side so circles at the border stay whole;
        // width 200 and height 100 with radius 5.2 leave 188 by 88.
        double availableWidth = width - 2 * Math.ceil(pointRadius);
        double availableHeight = height - 2 * Math.ceil(pointRadius);



        vertices.clear();
        double minX = 0;
        double maxX = 924;
        double minY = 0;
        double maxY = 840;
        double scaleX = availableWidth / (maxX - minX);
        double scaleY = availableHeight / (maxY - minY);
        double halfWidth = availableWidth * 0.5;
        double offX = 462 - halfWidth;
        double halfHeight = availableHeight * 0.5;
        double offY = 420 - halfHeight;

        // x is mapped with the height-based scale and offset, y with the width-based ones
        List<Vertices> puzzleVertices = puzzle.getVertices();
        for (int i = 0; i < puzzleVertices.size(); i++ ) {
            Vertices vertex = puzzleVertices.get(i);
            double px = vertex.getX();
            double py = vertex.getY();
            Vertices scaled = new Vertices();
            // The expression reduces to (px - 420) * scaleY + halfHeight + radius, so the puzzle
            // centre 420 lands in the middle of the inset area: with height 100 it maps to ceil(44
            // + 5.2) = 50.
            scaled.setX((int) (Math.ceil((px - offY) * scaleY + (1.0 - scaleY) * halfHeight + pointRadius) + 0.1));
            scaled.setY((int) (Math.ceil((py - offX) * scaleX + (1.0 - scaleX) * halfWidth + pointRadius) + 0.1));
            scaled.setId(vertex.getId());
            vertices.add(scaled);
        }
        // Rebuilt after the list so every lookup returns the scaled copy; if two vertices share an
        // id, the later one wins.
        vertexById.clear();
        for (int i = 0; i < vertices.size(); i++ ) {
            vertexById.put(vertices.get(i).getId(), vertices.get(i));
        }
    }

    /**
     * Its initializer runs before the constructor body, so the map already exists when the
     * constructor calls setPuzzle.
     */
    public Map<String, Vertices> vertexById = new HashMap<>();

    @Override
    public void onDraw(Canvas canvas) {
        // Every edge's start and end ids must be present in the vertex map, since a missing id
        // yields null and drawLine then fails. Edges are drawn first so the vertex circles are
        // painted over the line ends.
        List<Edges> edges = puzzle.getEdges();
        for(int i = 0;  i < edges.size() ; i++ ) {
            Edges edge = edges.get(i);
            Vertices start = vertexById.get(edge.getStart());
            Vertices end = vertexById.get(edge.getEnd());

            canvas.drawLine(start.getX(), start.getY(),end.getX(), end.getY(), edgePaint );
        }

        for(int i = 0;  i < vertices.size() ; i++ ) {
            Vertices vertex = vertices.get(i);
            canvas.drawCircle(vertex.getX(), vertex.getY(), this.vertexRadius, vertexPaint);
        }
    }

    /**
     * Takes both spec sizes as given whatever the spec mode; drawing still uses the constructor's
     * width and height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Calculating the height
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Setting the size
        setMeasuredDimension(width, height);
    }

}
