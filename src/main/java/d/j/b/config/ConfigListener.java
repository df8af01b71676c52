/*
 * Receives config text; isAsset is true when the text came from local storage.
 */
package d.j.b.config;

public interface ConfigListener {
    void onChanged(boolean isAsset, String content);
}
