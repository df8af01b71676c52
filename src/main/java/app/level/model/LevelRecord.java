package app.level.model;

/**
 * New records start enabled and unlocked, with score and stars at zero.
 */
public class LevelRecord {

    public boolean enabled = true;
    public boolean locked = false;
    public int score, stars;

    public LevelRecord() {}
    
    public LevelRecord(int score, int star, boolean locked, boolean enabled) {
        this.score = score;
        this.stars = star;
        this.locked = locked;
        this.enabled = enabled;
    }
}
