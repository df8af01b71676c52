package obvinex.model;

public class TrophyItem {

    public String name;
    /**
     * Starts at 1; the adapter reads grey trophies at level - 1.
     */
    public int level;
    public boolean unlocked = false;


    public TrophyItem(String name, int level, boolean unlocked) {
        this.name = name;
        this.level = level;
        this.unlocked = unlocked;
    }
}
