/*
 * Runs the one-stroke puzzle board on libGDX and is its own input processor. setUpLevel picks a
 * palette index, loads the puzzle through game.levelConfig, moves vertex coordinates into the 1080
 * by 1920 design space and stacks the edge, hint-arrow, vertex and hand layers on the stage.
 * touchDown and touchDragged extend the stroke from activeVertex: each accepted edge goes onto
 * moves and its end vertex onto selectedVertices. The start vertex is pushed along with the first
 * edge, so once a stroke has an edge, selectedVertices holds one more entry than moves. render
 * ends the level when moves holds every edge actor, and undo pops both stacks in step.
 */
package game.screen2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

import app.puzzle.view.EdgeActor;
import app.puzzle.view.EdgeHintActor;
import app.puzzle.view.VertexActor;

import app.game.util.ResourceLookup;
import app.game.util.WeightedItem;

import game.core.PuzzleGame;
import game.screen.ScreenStage;

import ui.puzzle.hint.EdgeGroup;
import ui.puzzle.hint.HintHandActor;
import ui.puzzle.hint.VertexGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class GameScreen implements Screen, InputProcessor {
    /**
     * World size of the FitViewport; setUpLevel converts vertex positions into these units, and
     * touches are unprojected into them.
     */
    public static float designWidth = 1080f;
    public static float designHeight = 1920f;
    /**
     * Added to each vertex's x, and subtracted along with its flipped y, when setUpLevel places
     * vertices on the board.
     */
    public int marginX = 120;
    public int marginY = 335;
    /**
     * a representation of a touched point's position during game
     */
    public Vector3 touchPoint = new Vector3(0, 0, 0);

    /**
     * a Stage for board,actors and camera
     */
    public ScreenStage stage;
    /**
     * list of moves(edges) a player maked
     */
    public Stack<EdgeActor> moves;
    /**
     * list of points a player maked
     */
    public Stack<VertexActor> selectedVertices;
    /**
     * Vertex the stroke currently ends at, or null before a start vertex is chosen and after undo
     * removes the last edge.
     */
    public VertexActor activeVertex;
    public EdgeGroup edgeLayer;
    public VertexGroup vertexLayer;
    public HintHandActor overlay;
    public EdgeHintActor hintArrow;
    public Puzzle puzzle;
    public PuzzleGame game;

    /**
     * @param game a class instance of main game
     */
    public GameScreen(PuzzleGame game) {
        this.game = game;
        stage = new ScreenStage(game, new FitViewport(designWidth, designHeight));
        Gdx.app.log("ssize", new StringBuilder("wh").append(Gdx.graphics.getWidth()).append(" : ").append(Gdx.graphics.getHeight()).toString());
        setUpLevel();
    }

    public void setUpLevel() {
        // Random palette index in 0..6. If it equals the current one it steps to the next,
        // wrapping 6 to 0, so each new level gets a different index from the previous level; e.g.
        // current 3 and drawn 3 becomes 4.
        int newIndex = (int) (Math.random() * 10000) % 7;
        if (newIndex != ResourceLookup.cycleIndex)
            ResourceLookup.cycleIndex = newIndex;
        else {
            newIndex += 1;
            ResourceLookup.cycleIndex = newIndex % 7;
        }
        // Must follow the index change so arrowImage and pointImage match the new palette.
        game.levelConfig.refreshImages();

        // With pedantic off, libGDX's ShaderProgram doesn't throw when code sets a uniform or
        // attribute a shader lacks.
        ShaderProgram.pedantic = false;

        moves = new Stack<EdgeActor>();
        selectedVertices = new Stack<VertexActor>();

        // loadPuzzle returns null when the asset can't be read or decoded. It is retried once
        // below, and a second null makes getVertices throw NullPointerException.
        puzzle = game.levelConfig.loadPuzzle();

        stage.clear();

        activeVertex = null;
        if (puzzle == null) {
            puzzle = game.levelConfig.loadPuzzle();
        }
        for (Vertices vertex : puzzle.getVertices()) {
            // Stretches y by 1050/924; e.g. a stored y of 462 becomes 462 * 1050 / 924 = 525.
            vertex.setY(vertex.getY() * 1050 / 924);
        }
        for (Vertices vertex : puzzle.getVertices()) {
            vertex.setX(vertex.getX() + marginX);
            // Adds the margins and flips y, so larger stored values sit lower on the board: x 100
            // becomes 220 and y 525 becomes 1920 - 525 - 335 = 1060.
            int y = (int) (designHeight - vertex.getY() - marginY);
            vertex.setY(y);
        }

        // Id-to-vertex lookup shared by the edge, vertex and hand layers; a repeated id keeps only
        // the last vertex.
        Map<String, Vertices> vertexMap = new HashMap<String, Vertices>();

        for (Vertices vertex : puzzle.getVertices()) {
            vertexMap.put(vertex.getId(), vertex);
        }

        // Edge layer colour for the current palette
        int color;
        // cycleIndex is already 0..6 from the steps above. Indices 1 to 6 each pick their own edge
        // colour, and 0 takes the default; the hint switch below follows the same index.
        switch (ResourceLookup.cycleIndex % 7) {
            case 1:
                color = 0x4752C8FF;
                break;
            case 2:
                color = 0xB246CDFF;
                break;
            case 3:
                color = 0xD04C83FF;
                break;
            case 4:
                color = 0xCC4D4DFF;
                break;
            case 5:
                color = 0xD48400FF;
                break;
            case 6:
                color = 0x199BA0FF;
                break;
            default:
                color = 0x2882E1FF;
                break;
        }
        edgeLayer = new EdgeGroup(puzzle, vertexMap, game.levelConfig.arrowImage, color);
        stage.addActor(edgeLayer);

        //Hint view
        int hintColor;
        switch (ResourceLookup.cycleIndex % 7) {
            case 1:
                hintColor = 0x7A85F7FF;
                break;
            case 2:
                hintColor = 0xD576EFFF;
                break;
            case 3:
                hintColor = 0xEC74A5FF;
                break;
            case 4:
                hintColor = 0xF47D7DFF;
                break;
            case 5:
                hintColor = 0xFFC22DFF;
                break;
            case 6:
                hintColor = 0x6AD8DDFF;
                break;
            default:
                hintColor = 0x7DB9FFFF;
                break;
        }
        hintArrow = new EdgeHintActor(hintColor);
        stage.addActor(hintArrow);

        // vertex layer
        int vertexColor = ResourceLookup.getPaletteColor();
        vertexLayer = new VertexGroup(puzzle, vertexMap, vertexColor, game.levelConfig.pointImage);
        stage.addActor(vertexLayer);

        overlay = new HintHandActor(this, puzzle, vertexMap);
        stage.addActor(overlay);

        edgeLayer.reorderActors();
        // From here the touch callbacks below receive input; running, set just after, lets render
        // and those callbacks act.
        Gdx.input.setInputProcessor(this);
        game.running = true;
        game.callback.onPuzzleSet(puzzle);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
        if (game.running) {
            // The stroke is complete when every edge actor has been pushed onto moves, e.g. the
            // fifth edge of a five-edge board. moves.size() > 0 keeps a board with no edges from
            // counting as solved at once.
            if (moves.size() == edgeLayer.edgeActors.size() && moves.size() > 0) {
                //finish the puzzle

                hintArrow.highlighted = false;
                if (overlay.playing)
                    overlay.reset();
                // Clearing running stops this block from firing again next frame and makes
                // touchDown and touchDragged ignore input until undo or setUpLevel sets it again.
                game.running = false;
                for (VertexActor v : vertexLayer.vertexActors) {
                    v.pulsing = false;
                    v.fading = true;
                }
                // onLevelCompleted runs at once; DelayedRefreshTask reports onPassed 1.5 s later.
                game.callback.onLevelCompleted(game.levelConfig);
                Timer.schedule(new DelayedRefreshTask(this), 1.5f);
            } else {
                // While a finger is down after a start vertex is chosen, the hint arrow runs from
                // the active vertex to the touch, unprojected from screen pixels into design
                // units.
                if (Gdx.input.isTouched()) {
                    if (activeVertex != null) {
                        touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                        stage.getViewport().unproject(touchPoint);
                        // line from the active vertex to the finger
                        hintArrow.startX = activeVertex.vertex.getX();
                        hintArrow.startY = activeVertex.vertex.getY();
                        hintArrow.endX = touchPoint.x;
                        hintArrow.endY = touchPoint.y;
                        hintArrow.highlighted = true;
                    }
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera on the design area after a size change.
        stage.viewport.update(width, height, true);
    }

    @Override
    public void show() {
        game.callback.onBoardShown();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (stage != null)
            stage.dispose();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Gdx.app.log("touched", new StringBuilder("touchDown").append(x).append(" : ").append(y).toString());
        // Touches count only while running; the point is unprojected into design units before any
        // hit test.
        if (game.running) {
            touchPoint.set(x, y, 0f);
            stage.getViewport().unproject(touchPoint);

            // vertex already selected?
            // (If so, we're dealing with an edge...)
            if (activeVertex != null) {
                // first vertex whose touch circle contains the point
                VertexActor touchedVertex = null;
                for (VertexActor candidate : vertexLayer.vertexActors) {
                    // Each vertex's hit circle, radius 54 design units, is rebuilt at its current
                    // position on each touch; where circles overlap, the first vertex in list
                    // order wins.
                    candidate.hitArea.set(candidate.vertex.getX(), candidate.vertex.getY(), 54f);
                    if (candidate.hitArea.contains(touchPoint.x, touchPoint.y)) {
                        touchedVertex = candidate;
                        break;
                    }
                }

                // Tapping the active vertex itself, or empty space, changes nothing.
                if (touchedVertex != null && activeVertex != touchedVertex) {
                    VertexActor startVertex = activeVertex;

                    // find the edge
                    EdgeActor edge = edgeLayer.findEdgeActor(startVertex, touchedVertex);
                    // null means no edge joins the two vertices, so the tap is ignored.
                    if (edge != null) {
                        // A locked edge drawn against its direction (highlighted) reports the
                        // wrong direction instead of being added.
                        if (edge.highlighted) {
                            game.callback.onWrongDirection();
                        } else {
                            // As in touchDragged, the first edge pushes its start vertex too.
                            if (moves.empty()) {
                                activeVertex.setOccupied(true);
                                selectedVertices.add(activeVertex);
                            }
                            selectedVertices.add(touchedVertex);
                            edge.setSelected(true);
                            setActiveVertex(touchedVertex);
                            // undo: add edge
                            moves.add(edge);
                            edgeLayer.reorderActors();

                            game.callback.onEdgeConnected();

                        }
                    }
                }
            } else {
                // select circle
                VertexActor vertex = vertexLayer.findNearestVertex(touchPoint.x, touchPoint.y, 1).item;
                // Only marks the start vertex; it is pushed onto selectedVertices when the first
                // edge is drawn.
                if (vertex != null) {
                    activeVertex = vertex;
                    activeVertex.setOccupied(true);
                }
            }
        }
        // Always reports the touch as handled.
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        Gdx.app.log("touched", new StringBuilder("touchDragged").append(x).append(" : ").append(y).toString());
        // Drags are ignored until touchDown has chosen a start vertex.
        if (game.running && activeVertex != null) {
            touchPoint.set(x, y, 0f);
            stage.getViewport().unproject(touchPoint);

            WeightedItem result = vertexLayer.findNearestVertex(touchPoint.x, touchPoint.y, 2);

            VertexActor touchedVertex = result.item;
            // Starts at Double.MAX_VALUE, so when no edge qualifies, the vertex is dropped below
            // only if result.weight is greater than that.
            double distance = Double.MAX_VALUE;
            if (touchedVertex != null) {
                // Shortest distance between the touched point and the edges at the
                // active vertex that don't lead to the touched vertex
                Vertices start = activeVertex.vertex;
                Vertices end = touchedVertex.vertex;

                List<EdgeActor> edgeActorList = edgeLayer.edgeActors;

                List<Edges> edges = new ArrayList<Edges>();
                for (int i = 0; i < edgeActorList.size(); i++) {
                    EdgeActor tmp = edgeActorList.get(i);
                    Edges edge = tmp.edge;
                    // If the side connected with the current vertex,
                    // and is not active,
                    // And doesn't touch the next vertex
                    if ((edge.getStart().equals(start.getId()) || edge.getEnd().equals(start.getId()))
                            && !tmp.active
                            && !edge.getStart().equals(end.getId())
                            && !edge.getEnd().equals(end.getId())) {
                        edges.add(edge);
                    }
                }

                Vector3 point = touchPoint;
                Map<String, Vertices> vertexList = vertexLayer.vertices;
                for (int i = 0; i < edges.size(); i++) {
                    Edges edge = edges.get(i);
                    double px = point.x;
                    double py = point.y;
                    Vertices s = vertexList.get(edge.getStart());
                    Vertices e = vertexList.get(edge.getEnd());

                    double x1 = s.getX();
                    double y1 = s.getY();
                    double x2 = e.getX();
                    double y2 = e.getY();

                    // squared distance from the point to the segment
                    double A = (px - x1) * (x2 - x1) + (py - y1) * (y2 - y1);
                    double D = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
                    double d;
                    if (A <= 0)
                        // nearest to the start point
                        d = ((px - x1) * (px - x1) + (py - y1) * (py - y1));
                    else if (A >= D)
                        // nearest to the end point
                        d = (px - x2) * (px - x2) + (py - y2) * (py - y2);
                    else {
                        // projection lies inside the segment
                        double projX = x1 + (A / D) * (x2 - x1);
                        double projY = y1 + (A / D) * (y2 - y1);
                        d = (px - projX) * (px - projX) + (py - projY) * (py - projY);
                    }
                    // Keeps the smallest squared distance over all candidate edges.
                    distance = Math.min(distance, d);
                }
                // If the touch is closer to one of these edges than to the vertex,
                // ignore the vertex.
                if (result.weight > distance) touchedVertex = null;
            }

            // The vertex must differ from the active one; moving within the active vertex's own
            // area adds nothing.
            if (touchedVertex != null && activeVertex != touchedVertex) {
                VertexActor startVertex = activeVertex;

                // check if segment has been discovered
                EdgeActor edge = edgeLayer.findEdgeActor(startVertex, touchedVertex);
                // A highlighted edge reports the wrong direction and ends this drag event without
                // changing the stroke.
                if (edge != null && edge.highlighted) {
                    game.callback.onWrongDirection();
                    return true;
                }

                // create a segment, if it has never been traced
                if (edge != null) {
                    if (moves.empty()) {
                        activeVertex.setOccupied(true);
                        selectedVertices.add(activeVertex);
                    }
                    selectedVertices.add(touchedVertex);
                    edge.setSelected(true);
                    // highlight selected vertex
                    setActiveVertex(touchedVertex);
                    // undo: add edge
                    moves.add(edge);
                    edgeLayer.reorderActors();

                    game.callback.onEdgeConnected();
                }
            }
        }
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Gdx.app.log("touched", new StringBuilder("touchUp").append(x).append(" : ").append(y).toString());
        // The finger arrow is hidden on every release, running or not.
        hintArrow.highlighted = false;
        // A start vertex with no edge drawn is released when the finger lifts. Once an edge
        // exists, activeVertex stays, so the next touch continues the stroke.
        if (game.running && moves.empty()) {
            if (activeVertex != null) {
                activeVertex.setOccupied(false);
                activeVertex = null;
            }
        }
        return true;
    }

    public final void setActiveVertex(VertexActor vertex) {
        // Needs a non-null activeVertex; the pulse moves from the old end vertex to the new one.
        activeVertex.pulsing = false;
        vertex.setOccupied(true);
        vertex.pulsing = true;
        activeVertex = vertex;
    }

    /**
     * undoamount must not exceed moves.size(), or pop throws EmptyStackException. Trace for stroke
     * A-B-C, with selectedVertices [A,B,C] and moves [AB,BC]: undo(1) pops BC and C, two vertices
     * remain, so B becomes active and pulses. undo(1) again pops AB and B, leaving only A, which
     * is popped and cleared, and activeVertex is set to null.
     */
    public void undo(int undoamount) {
        for (int i = 0; i < undoamount; i++) {
            // deselect last edge
            moves.pop().setSelected(false);
            // deselect last vertex
            VertexActor vertex = selectedVertices.pop();
            vertex.setOccupied(false);
            vertex.pulsing = false;
            // only the start vertex is left: clear it and drop the active vertex
            if (selectedVertices.size() == 1) {
                vertex = selectedVertices.pop();
                vertex.touchCount = 0;
                vertex.occupied = false;
                activeVertex = null;
            } else {
                activeVertex = selectedVertices.peek();
                activeVertex.pulsing = true;
            }
            // Reopens play, including a board render had marked complete, so touches and the
            // completion check work again.
            game.running = true;
        }
    }

    /**
     * Key, scroll and mouse-move events return false, leaving them unhandled.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
}
