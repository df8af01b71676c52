package d.j.b.ads;

/**
 * Declares no members. It is passed to AdAdapter.init.
 */
public interface AdInitListener {
}
