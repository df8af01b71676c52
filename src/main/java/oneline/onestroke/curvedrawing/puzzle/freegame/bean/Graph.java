package oneline.onestroke.curvedrawing.puzzle.freegame.bean;

/**
 * Type of Puzzle.graph. No level file carries a graph and nothing reads one, so it holds no data.
 */
public class Graph {
}
