/*
 * A feature set with four public shape points that always describes itself as "ellipse".
 */
package unnamed;

public final class EllipseShape extends FeatureSet {
    public ShapePoint anchorOne;
    public ShapePoint anchorTwo;
    public ShapePoint anchorThree;
    public ShapePoint anchorFour;

    @Override
    public final String describe() {
        return "ellipse";
    }
}
