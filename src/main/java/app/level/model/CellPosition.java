package app.level.model;

/**
 * Grid coordinate with a flip flag; fields default to zero and false.
 */
public class CellPosition {

    public int row;
    public int column;
    public boolean flipped;

    public CellPosition() {
    }

    public CellPosition(int row, int column, boolean flipped) {
        this.row = row;
        this.column = column;
        this.flipped = flipped;
    }
}
