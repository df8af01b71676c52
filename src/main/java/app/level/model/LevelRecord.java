package app.level.model;

/**
 * One stage row: level is the pack, stage the stage inside it. New records start locked and not
 * completed, with level and stage at zero.
 */
public class LevelRecord {

    public boolean locked = true;
    public boolean completed = false;
    public int level, stage;

    public LevelRecord() {}
    
    public LevelRecord(int level, int stage, boolean completed, boolean locked) {
        this.level = level;
        this.stage = stage;
        this.completed = completed;
        this.locked = locked;
    }
}
