package app.game.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import game.state.GameProgress;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;

public class LevelCounter {
    public static final LevelCounter instance = new LevelCounter();
    public List<Integer> pieceCounts = new ArrayList<>();
    public int levelCount;

    public static LevelCounter getInstance() {
        return instance;
    }

    /**
     * Counts the level packs in the assets' "level" folder and the levels in each pack,
     * then hands the results to the game progress.
     */
    public void loadLevelCounts() {
        // MyApplication.instance must be set before this runs.
        AssetManager as = MyApplication.instance.getAssets();
        // Fallback pack count if the assets can't be listed.
        levelCount = 19;
        try {
            // Each entry under "level" counts as one pack, and each file inside a pack counts as
            // one level.
            String[] fileNames = as.list("level");
            levelCount = fileNames.length;

            pieceCounts.clear();
            for (int i = 0; i < fileNames.length; i++) {
                String packageName = fileNames[i];
                String[] files = as.list("level/" + packageName);
                pieceCounts.add(files.length);
            }
            // Reached only if every listing succeeds. On IOException the progress is left
            // unchanged, and levelCount may be 19 or a partial count.
            GameProgress.INSTANCE.maxStage = levelCount;
            // Hands over the list itself, so a later reload that clears pieceCounts also changes
            // unlockedLevels.
            GameProgress.INSTANCE.unlockedLevels = pieceCounts;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
