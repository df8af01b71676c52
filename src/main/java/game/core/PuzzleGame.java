/*
 * Drives one puzzle session by holding the level settings and the game callback and installing a
 * GameScreen as the current screen. It then acts on that screen to reset a level, undo, show hints
 * and move to the next level. Hint methods work through board.overlay, setting its playing flag,
 * step index and hand animation. continueHint also rewinds and refills the board's moves to match
 * the solution order. advanceLevel changes levelConfig and rebuilds the board on the libGDX app
 * thread. The hint, reset and undo methods do nothing while board is null, before create has run.
 */
package game.core;

import com.badlogic.gdx.Gdx;

import ads.core.AppUtils;

import app.puzzle.view.VertexActor;

import org.greenrobot.eventbus.EventBus;

import game.calendar.CalendarState;
import game.callback.GameCallback;
import game.callback.unused.PlaceholderHolder;
import game.screen.ScreenDelegate;
import game.screen2.GameScreen;
import game.state.GameProgress;
import game.state.LevelConfig;

import java.util.Calendar;
import java.util.Date;

public class PuzzleGame extends ScreenDelegate {


    /**
     * Changed in place by advanceLevel, which moves level, stage and index.
     */
    public LevelConfig levelConfig;
    public GameCallback callback;

    public PuzzleGame(LevelConfig levelConfig, GameCallback callback) {
        this.levelConfig = levelConfig;
        this.callback = callback;
    }

    @Override
    public void create() {
        // The new screen is built first; an earlier screen, if any, is paused, hidden and disposed
        // before the new one is shown, resumed and made current.
        board = new GameScreen(this);
        if (screen != null) {
            screen.pause();
            screen.hide();
            screen.dispose();
        }
        board.show();
        board.resume();
        screen = board;
    }

    public GameScreen board;
    public boolean running = true;

    /**
     * How hints show on the board: with showStepNumbers, the hand's steps are numbered.
     */
    public static class HintOptions {
        public boolean showStepNumbers = true;
    }

    public HintOptions hintOptions = new HintOptions();

    public void resetLevel() {


        if (board != null) {
            board.setUpLevel();
            if (board.overlay.playing) {
                board.overlay.reset();
            }
        }
    }

    public void restartHint() {


        if (board != null) {
            board.overlay.reset();
            var overlayRef = board.overlay;
            overlayRef.playing = true;
            overlayRef.addActor(overlayRef.handImage);
            overlayRef.handImage.clearActions();
            // Needs at least one edge. The edge's start is a vertex name used as the key into
            // overlay.vertices, and the hand is placed at that vertex less the overlay offsets.
            var firstEdgeStart = overlayRef.puzzle.getEdges().get(0).getStart();
            var vertex = overlayRef.vertices.get(firstEdgeStart);
            overlayRef.handImage.setPosition(
                    vertex.getX() - overlayRef.offsetX,
                    vertex.getY() - overlayRef.offsetY
            );
            var sequence = overlayRef.buildHintSequence(0);
            overlayRef.handImage.addAction(sequence);
        }
    }

    /**
     * Resumes the hint from the first step the player has not drawn in solution order and undoes
     * any later moves; if a hint was already playing, it also fills in solution edges up to four
     * steps past where that hint had reached.
     */
    public void continueHint() {


        if (board != null) {
            var overlayRef = board.overlay;
            var wasPlaying = overlayRef.playing;
            if (wasPlaying) {
                overlayRef.reset();
            }
            var moves = board.moves;
            var selectedVertices = board.selectedVertices;
            overlayRef.playing = true;
            int fillNumber = 0;
            int step = 0;
            // Count the leading moves that already follow the solution order.
            while (step < moves.size() && moves.get(step).edge.getId() == step) {
                var edgeActor = moves.get(step);
                var startName = edgeActor.edge.getStart();
                var vertexActor = selectedVertices.get(step);
                var vertexId = vertexActor.vertex.getId();


                // selectedVertices holds the path's first vertex, then each move's end, so entry
                // step is where move step began; fillNumber becomes that move's id plus one only
                // if the names match, ignoring case. With moves of edge ids 0, 1, 3, the loop
                // stops at step 2 and fillNumber is at most 2.
                if (startName.equalsIgnoreCase(vertexId)) {
                    fillNumber = edgeActor.edge.getId() + 1;
                }
                step++;
            }
            // The hint last reached stepIndex; the fill below runs up to four steps beyond it, so
            // stepIndex 2 gives 6.
            var anchorStep = overlayRef.stepIndex + 4;
            // Everything after the correct prefix is undone: 5 moves with fillNumber 2 undoes 3.
            var undoCount = moves.size() - fillNumber;
            overlayRef.screen.undo(undoCount);
            // Only a hint that was already playing advances the board: solution edges from
            // fillNumber are marked selected and pushed as moves, stopping at anchorStep or the
            // last edge.
            if (wasPlaying) {
                var gameScreen = overlayRef.screen;
                var currentIndex = fillNumber;
                VertexActor lastVertex = null;


                var condition = currentIndex < anchorStep &&
                        currentIndex < gameScreen.edgeLayer.edgeActors.size();
                while (condition) {
                    var edgeActor = gameScreen.edgeLayer.edgeActors.get(currentIndex);
                    var edge = edgeActor.edge;
                    var startId = edge.getStart();
                    var startVertex = gameScreen.vertexLayer.getVertexActorMap().get(startId);


                    // With no moves yet, the first edge's start vertex opens the path and becomes
                    // active before its end is added.
                    if (gameScreen.moves.empty()) {
                        gameScreen.selectedVertices.add(startVertex);
                        gameScreen.activeVertex = startVertex;
                        startVertex.setOccupied(true);
                    }


                    String targetId = edge.getEnd();
                    var targetVertex = gameScreen.vertexLayer.getVertexActorMap().get(targetId);
                    lastVertex = targetVertex;
                    gameScreen.selectedVertices.add(targetVertex);
                    edgeActor.setSelected(true);
                    gameScreen.moves.add(edgeActor);
                    targetVertex.setOccupied(true);
                    gameScreen.game.callback.onEdgeConnected();
                    currentIndex++;
                    condition = currentIndex < anchorStep &&
                            currentIndex < gameScreen.edgeLayer.edgeActors.size();
                }
                gameScreen.edgeLayer.reorderActors();
                // The path's final vertex is marked not occupied and made active, so the player
                // goes on from there.
                if (lastVertex != null) {
                    lastVertex.setOccupied(false);
                    gameScreen.setActiveVertex(lastVertex);


                }
                // The hint goes on after the filled steps, but from the last edge at the furthest.
                fillNumber = Math.min(Math.max(fillNumber, anchorStep), gameScreen.edgeLayer.edgeActors.size() - 1);
                // Clamped to a valid edge index: fillNumber 2 with anchorStep 6 gives 6 on a
                // ten-edge puzzle and 4 on a five-edge one.
                overlayRef.stepIndex = fillNumber;
            }
            overlayRef.addActor(overlayRef.handImage);
            overlayRef.handImage.clearActions();
            // The hand starts at the start vertex of edge fillNumber and plays the hint sequence
            // from that step.
            var edge = overlayRef.puzzle.getEdges().get(fillNumber);
            var startId = edge.getStart();
            var startVertex = overlayRef.vertices.get(startId);
            overlayRef.handImage.setPosition(
                    startVertex.getX() - overlayRef.offsetX,
                    startVertex.getY() - overlayRef.offsetY
            );
            var sequence = overlayRef.buildHintSequence(fillNumber);
            overlayRef.handImage.addAction(sequence);
        }
    }

    /**
     * Takes back one move, then reorders the edge actors, as continueHint does after filling.
     */
    public void undoMove() {
        if (board != null) {
            board.undo(1);
            board.edgeLayer.reorderActors();
        }
    }

    /**
     * The level change runs through Gdx.app.postRunnable, so it happens on the libGDX render
     * thread, not on the caller's.
     */
    public void advanceLevel() {


        var runnable = new Runnable() {
            @Override
            public void run() {
                var endLevel = false;


                // Mode 2 treats level as a zero-based day of the stage's month (1-based
                // getMonthAfter(stage - 1)), so it is the last level when level+1 equals that
                // month's day count; for a 30-day month, level 29.
                if (levelConfig.mode == 2) {
                    var lvl = levelConfig.level;
                    var stg = levelConfig.stage;
                    var yr = levelConfig.index;
                    // getMonthAfter gives a 1-based month and Calendar counts months from 0, hence
                    // the minus one; index serves as the year.
                    var mom = AppUtils.getMonthAfter(stg - 1) - 1;
                    var cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, yr);
                    cal.set(Calendar.MONTH, mom);
                    cal.set(Calendar.DAY_OF_MONTH, lvl + 1);
                    // getActualMaximum gives the month's day count, so for a 29-day month level 28
                    // is last.
                    endLevel = lvl + 1 == cal.getActualMaximum(Calendar.DATE);
                } else {
                    // Outside mode 2, the last level is one below the stage's unlocked count: 20
                    // unlocked makes level 19 last.
                    endLevel = levelConfig.level == GameProgress.INSTANCE.unlockedLevels.get
                            (levelConfig.stage) - 1;
                }
                if (endLevel) {
                    var maxStage = false;


                    if (levelConfig.mode == 2) {
                        var levelIdx = 0;
                        var st = levelConfig.stage;
                        var calA = Calendar.getInstance();
                        var calB = Calendar.getInstance();
                        calA.set(Calendar.YEAR, CalendarState.getInstance().year);
                        calA.set(Calendar.MONTH, CalendarState.getInstance().month - 1);
                        calA.set(Calendar.DAY_OF_MONTH, 1);
                        calB.setTime(new Date());


                        // levelIdx counts months from CalendarState's month to today's; starting
                        // at month 11 with today in month 2 of the next year gives 12 + (1 - 10) =
                        // 3, and the stage is final when it equals that.
                        var diffMonth = calB.get(Calendar.MONTH) -
                                calA.get(Calendar.MONTH);
                        var diffYear = calB.get(Calendar.YEAR) - calA.get(Calendar.YEAR);
                        levelIdx = diffYear * 12 + diffMonth;
                        maxStage = st == levelIdx;
                    } else {
                        maxStage = levelConfig.stage == GameProgress.INSTANCE.maxStage - 1;
                    }
                    // At the final stage the level is not advanced, and the listener's
                    // onAllStagesCleared is called instead.
                    if (maxStage) {
                        if (levelConfig.listener != null) {
                            levelConfig.listener.onAllStagesCleared();
                        }
                    } else {
                        levelConfig.stage = levelConfig.stage + 1;
                        levelConfig.level = 0;
                        var monthNext = AppUtils.getMonthAfter(levelConfig.stage - 1);
                        // index (the year) goes up by one when the new stage's month is January.
                        if (monthNext == 1) {
                            levelConfig.index = levelConfig.index + 1;
                        }
                    }
                } else {
                    levelConfig.level = levelConfig.level + 1;


                }
                // A stage's level never goes above 29; a date's goes to 30 on a month's 31st day.
                if (levelConfig.mode != 2 && levelConfig.level > 29) {
                    levelConfig.level = 29;
                }
                // The path is rebuilt from the changed config, and the event is posted, before the
                // board is set up again.
                levelConfig.initPath();
                EventBus.getDefault().post(new PlaceholderHolder());
                board.setUpLevel();
            }
        };


        Gdx.app.postRunnable(runnable);
    }
}
