/*
 * Keeps one shared instance holding a list of unlocked levels and maxStage, initially 19.
 */
package game.state;

import java.util.ArrayList;
import java.util.List;

public class GameProgress {

    public static final GameProgress INSTANCE = new GameProgress();

    public List<Integer> unlockedLevels = new ArrayList<>();

    public int maxStage = 19;
}
