/*
 * Plain container bundling a graph with its edge and vertex lists; setters store the given
 * references and getters return them unchanged, so callers share the same list objects.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.bean;

import java.util.List;

public class Puzzle {
    public Graph graph;
    public List<Edges> edges;
    public List<Vertices> vertices;

    public List<Edges> getEdges() {
        return this.edges;
    }

    public Graph getGraph() {
        return this.graph;
    }

    public List<Vertices> getVertices() {
        return this.vertices;
    }

    public void setEdges(List<Edges> edges) {
        this.edges = edges;
    }

    public void setGraph(Graph graph) {
        this.graph = graph;
    }

    public void setVertices(List<Vertices> vertices) {
        this.vertices = vertices;
    }
}
