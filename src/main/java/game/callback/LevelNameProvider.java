package game.callback;

/**
 * Provides the path of the first level.
 */
public interface LevelNameProvider {
    /**
     * @return Path to the level asset.
     */
    String getLevelName();
}
