/*
 * An immutable pair of an int key and a float weight.
 */
package unnamed;

public final class WeightedEntry {

  public final int key;
  public final float weight;

  public WeightedEntry(int key, float weight) {
    this.key = key;
    this.weight = weight;
  }

}
