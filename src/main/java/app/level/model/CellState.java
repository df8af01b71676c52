package app.level.model;

/**
 * Plain mutable holder; every field is public and set directly.
 */
public class CellState {
    public int position;
    public int offset;
    public int count;
    public boolean active;

    public CellState() {}

    public CellState(int position, int offset, int count, boolean active) {
        this.position = position;
        this.offset = offset;
        this.count = count;
        this.active = active;
    }
}
