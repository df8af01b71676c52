/*
 * Empty marker interface; it declares no methods to implement.
 */
package d.j.b.ads;

public interface AdLifecycle {
}
