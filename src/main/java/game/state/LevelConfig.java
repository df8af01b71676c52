package game.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import ads.core.AppUtils;

import app.game.util.ResourceLookup;
import app.game.util.SharedText;

import game.callback.GameCallback;
import game.callback.LevelNameProvider;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;

/**
 * Holds the current level index, stage and file path.
 */
public class LevelConfig {
    /**
     * current game's mode; 2 loads challenge puzzles
     */
    public int mode;
    /**
     * puzzle index inside the stage
     */
    public int level;
    /**
     * stage index inside current game's mode
     */
    public int stage;
    public int index;
    public GameCallback listener;
    /**
     * asset path of the file with the puzzle's data
     */
    public String path;
    public boolean autoStart = true;
    /**
     * provides the path of the first level
     */
    public LevelNameProvider nameProvider;
    /**
     * passed to the edge layer
     */
    public String arrowImage;
    /**
     * passed to the vertex layer
     */
    public String pointImage;
    /**
     * @param mode         current game's mode
     * @param stage        stage index
     * @param level        puzzle index
     * @param index        puzzle's index
     * @param listener     game callback
     * @param nameProvider provides the first level's path
     * @param autoStart    auto start flag
     */
    public LevelConfig(int mode, int stage, int level, int index, GameCallback listener,
                       LevelNameProvider nameProvider, boolean autoStart) {
        // Fields are assigned before initPath, which reads mode, stage, level and nameProvider.
        this.mode = mode;
        this.level = level;
        this.stage = stage;
        this.index = index;
        this.listener = listener;
        this.nameProvider = nameProvider;
        this.autoStart = autoStart;
        initPath();
    }

    public final void initPath() {
        // challenge mode
        if (mode == 2) {
            int s;
            // Challenge stages wrap every 24: stage 25 with level 3 gives
            // "challenges/lp1001/lvl3".
            if (stage >= 24)
                s = stage % 24;
            else
                s = stage;
            path = "challenges/lp10" + String.format("%02d", s)
                    + "/" + "lvl" + level;
            ResourceLookup.getPaletteColor();
            pointImage = ResourceLookup.getPointLevelIcon(ResourceLookup.cycleIndex);
            arrowImage = ResourceLookup.getDirectionIcon(ResourceLookup.cycleIndex);
        } else {
            // The very first normal puzzle comes from nameProvider when one is given; otherwise
            // stage 2, level 5 gives "level/lp2/l5".
            if (stage == 0 && level == 0 && nameProvider != null)
                path = nameProvider.getLevelName();
            else
                path = "level/lp" + stage + "/" + "l" + level;
            ResourceLookup.getPaletteColor();
            pointImage = ResourceLookup.getPointLevelIcon(ResourceLookup.cycleIndex);
            arrowImage = ResourceLookup.getDirectionIcon(ResourceLookup.cycleIndex);
        }
        // result unused
        new StringBuilder("stage: ").append(stage + 1 + "").append(" level: ").append(level + 1 + "").toString();
    }

    /**
     * Loads and decodes the puzzle at {@link #path}.
     *
     * @return the puzzle, or null if it could not be loaded
     */
    public Puzzle loadPuzzle() {
        Puzzle puzzle = null;
        Json json = new Json();
        String jsonstr;
        // Any failure in reading, decrypting or parsing is caught and printed and null is
        // returned, so callers must check for null.
        try {
            jsonstr = Gdx.files.internal(path).readString();
            jsonstr = AppUtils.decryptAes(jsonstr, SharedText.text);
            puzzle = json.fromJson(Puzzle.class, jsonstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return puzzle;
    }

    /**
     * Recomputes pointImage and arrowImage for the current ResourceLookup.cycleIndex; call it
     * after that index changes, as GameScreen.setUpLevel does.
     */
    public void refreshImages() {
        ResourceLookup.getPaletteColor();
        pointImage = ResourceLookup.getPointLevelIcon(ResourceLookup.cycleIndex);
        arrowImage = ResourceLookup.getDirectionIcon(ResourceLookup.cycleIndex);
    }
}
