package oneline.onestroke.curvedrawing.puzzle.freegame.bean;

/**
 * Graph vertex: the id that edges name as start or end, and its position in the level's
 * 840x924 box (origin top-left, y downward).
 */
public class Vertices {
    public String id;
    public int x;
    public int y;

    public String getId() {
        return this.id;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
