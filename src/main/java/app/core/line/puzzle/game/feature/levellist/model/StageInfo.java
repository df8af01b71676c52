/*
 * Builds the display data for one stage cell: a "current/max" label, a lock flag and a perfect
 * flag. The label reads saved hint preferences and the perfect flag reads the shared GameProgress
 * state, so both must be ready before construction.
 */
package app.core.line.puzzle.game.feature.levellist.model;

import game.state.GameProgress;

import app.util.HintPrefs;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Stage info
 */
public class StageInfo {
  public String label;

  public boolean locked = true;

  public int stageNo;

  public int stageIndex;

  public boolean perfect = false;

  /**
   * @param currentStage current stage
   * @param maxStage     max stage
   */
  public StageInfo(int level, int currentStage, int maxStage,
      int previousCompleted) {
    int unlockedLevel = -1;
    unlockedLevel = HintPrefs.getInt(
        "SP_KEY_CURRENT_UNLOCKED_LEVEL", unlockedLevel);
    stageIndex = level;
    label = currentStage + "/" + maxStage;

    // A full stage shows Perfect when the saved unlocked level is past this one, or equals it with
    // the last stage marked done; for example, level 2 with unlocked level 3 qualifies.
    if (currentStage == maxStage) {
      if (unlockedLevel > level
          || (unlockedLevel == level
          && HintPrefs.getBoolean("SP_KEY_IS_LAST_STAGE_COMPLETED",
              false)
      )) {
        label = MyApplication.context.getString(R.string.Perfect);
      }
    }

    this.stageNo = currentStage;

    // A previousCompleted value of 15 or more unlocks the entry.
    if (previousCompleted >= 15) {
      locked = false;
    }

    // The perfect flag is worked out apart from the label, by comparing maxStage with this level's
    // entry in GameProgress.
    if (currentStage == maxStage
        && maxStage == GameProgress.INSTANCE.unlockedLevels.get(level)) {
      this.perfect = true;
    }
  }

  public StageInfo() {

  }

  public int getStageNo() {
    return this.stageNo;
  }
}
