package obvinex.model;

public class TrophyItem {

    public String name;
    /**
     * Starts at 1; the adapter reads grey trophies at month - 1.
     */
    public int month;
    public boolean unlocked = false;


    public TrophyItem(String name, int month, boolean unlocked) {
        this.name = name;
        this.month = month;
        this.unlocked = unlocked;
    }
}
