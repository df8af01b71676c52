package game.callback;

import game.state.LevelConfig;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;

/**
 * Callbacks from the game screen.
 */
public interface GameCallback {
    void onPassed();

    void onEdgeConnected();

    void onWrongDirection();

    void onBoardShown();

    /**
     * @param puzzle the puzzle that was set up
     */
    void onPuzzleSet(Puzzle puzzle);

    /**
     * Called once every edge is traced, with the finished level's config.
     */
    void onLevelCompleted(LevelConfig levelInfo);

    void onAllStagesCleared();
}
