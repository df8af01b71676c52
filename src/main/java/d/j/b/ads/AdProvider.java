/*
 * Empty interface that AdAdapter implements; it declares no methods.
 */
package d.j.b.ads;

public interface AdProvider {
}
