/*
 * Holds which stage is picked and whether it was completed; reset returns all three fields to
 * their first values, with -1 meaning no stage.
 */
package app.core.line.puzzle.game.feature.levellist.model;

/**
 * Stage selection
 */
public class StageSelection {
  public static final StageSelection DEFAULT = new StageSelection();

  public boolean completed = false;

  public boolean selected = false;

  public int selectedStage = -1;

  public void reset() {
    selected = false;
    selectedStage = -1;
    completed = false;
  }
}
