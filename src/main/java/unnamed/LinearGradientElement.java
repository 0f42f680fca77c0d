/*
 * Linear SVG gradient whose start and end points are held as coordinate pairs.
 */
package unnamed;

public final class LinearGradientElement extends AbstractGradient {
    public ShapePoint x1;
    public ShapePoint x2;
    public ShapePoint y1;
    public ShapePoint y2;

    @Override
    public final String describe() {
        return "linearGradient";
    }
}
