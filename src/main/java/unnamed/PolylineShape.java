/*
 * A FeatureSet that holds its polyline points as a float array and describes itself as "polyline".
 */
package unnamed;

public class PolylineShape extends FeatureSet {
    public float[] points;

    @Override
    public String describe() {
        return "polyline";
    }
}
