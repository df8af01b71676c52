package app.onestroke.puzzle.game.engine.session;

/**
 * Counters of this process for pacing interstitials (every second pass, in stage play and before a
 * challenge), and the preference keys of the stored play counters.
 */
public class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public int passCount = 0;
    public boolean interShowing = false;
    public final String playCountKey = "SP_KEY_PLAY_COUNT";
    public final String stageCountKey = "SP_KEY_STAGE_PLAY_COUNT";
    public final String challengeCountKey = "SP_KEY_CHALLENGE_PLAY_COUNT";

    public static AdManager getInstance() {
        return INSTANCE;
    }
}
