package app.game.util;

/**
 * Holds a shared text value.
 */
public class SharedText {

    /**
     * One process-wide value that starts empty; all instances share it.
     */
    public static String text = "";

    public SharedText() {

    }

}
