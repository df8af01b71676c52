/*
 * Pairs a VertexActor with a double weight in public, mutable fields; the weight is stored without
 * any checks.
 */
package app.game.util;

import app.puzzle.view.VertexActor;

public class WeightedItem {
    public VertexActor item;
    public double weight;

    public WeightedItem(VertexActor item, double weight) {
        this.item = item;
        this.weight = weight;
    }
}
