/*
 * Shape feature named "line" that holds four points.
 */
package unnamed;

public final class LineNode extends FeatureSet {
	public ShapePoint point1;
	public ShapePoint point2;
	public ShapePoint point3;
	public ShapePoint point4;

	@Override
	public final String getName() {
		return "line";
	}
}
