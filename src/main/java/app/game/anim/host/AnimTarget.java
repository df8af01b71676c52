/*
 * Declares no methods; ScaleAnimator implements it as a type tag only.
 */
package app.game.anim.host;

public interface AnimTarget {

}
