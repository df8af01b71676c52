package app.level.model;

/**
 * A month with its completed flag; fields default to zero and false.
 */
public class CellPosition {

    public int year;
    public int month;
    public boolean completed;

    public CellPosition() {
    }

    public CellPosition(int year, int month, boolean completed) {
        this.year = year;
        this.month = month;
        this.completed = completed;
    }
}
