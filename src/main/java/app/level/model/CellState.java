/*
 * Stores a year, month and day with a completed flag; the empty constructor leaves zeros and
 * false.
 */
package app.level.model;

public class CellState {
    public int year;
    public int month;
    public int day;
    public boolean completed;

    public CellState() {}

    public CellState(int year, int month, int day, boolean completed) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.completed = completed;
    }
}
