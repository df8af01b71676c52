package app.level.model;

/**
 * One stage row: level is the pack, stars the stage inside it. New records start locked and not
 * completed, with level and stars at zero.
 */
public class LevelRecord {

    public boolean locked = true;
    public boolean completed = false;
    public int level, stars;

    public LevelRecord() {}
    
    public LevelRecord(int level, int star, boolean completed, boolean locked) {
        this.level = level;
        this.stars = star;
        this.completed = completed;
        this.locked = locked;
    }
}
