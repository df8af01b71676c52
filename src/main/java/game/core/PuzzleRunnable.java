/*
 * Runnable that sets up the owning game's board level again; board must already exist.
 */
package game.core;

public class PuzzleRunnable implements Runnable {
    public final PuzzleGame owner;

    public PuzzleRunnable(PuzzleGame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.board.setUpLevel();
    }
}
