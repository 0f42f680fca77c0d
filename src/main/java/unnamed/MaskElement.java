/*
 * SVG container named "mask" that holds two shape points and two nullable Boolean flags.
 */
package unnamed;

public final class MaskElement extends SvgConditionalContainer implements MaskContract {

    public ShapePoint leftShape;
    public ShapePoint rightShape;
    public Boolean lockedFlag;
    public Boolean visibleFlag;

    @Override
    public final String describe() {
        return "mask";
    }
}
