/*
 * Declares an empty public class with no fields or methods.
 */
package game.callback.unused;

public class PlaceholderHolder {
}
