/*
 * Mutable data holder for one puzzle edge: two string endpoints, an id, a repeat count, a lock
 * flag and a cached length.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.bean;

public class Edges {
    public int id;
    public String start;
    public String end;
    public int repeat;
    public boolean lock;
    public float distance;

    /**
     * Defaults: id -1, repeat 0, unlocked, distance 0; start and end stay null until set.
     */
    public Edges() {
        this.id = -1;
        this.repeat = 0;
        this.lock = false;
        this.distance = 0.0f;
    }

    /**
     * Stays 0 until calculateDistance runs, the only method that writes it.
     */
    public float getDistance() {
        return this.distance;
    }

    public String getEnd() {
        return this.end;
    }

    public int getId() {
        return this.id;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public String getStart() {
        return this.start;
    }

    public boolean isLock() {
        return this.lock;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Euclidean distance between the two vertices' coordinates, stored in distance and returned;
     * e.g. (0,0) to (3,4) gives sqrt(9 + 16) = 5.
     */
    public float calculateDistance(Vertices sVertices, Vertices eVertices) {
        this.distance = (float) Math.sqrt((((sVertices.getX() - eVertices.getX())
                * (sVertices.getX() - eVertices.getX()))
                + ((sVertices.getY() - eVertices.getY())
                * (sVertices.getY() - eVertices.getY()))));
        return this.distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
