package unnamed;

/**
 * Abstract SVG node with a style property.
 */
public abstract class SvgNodeBase extends ItemBase {
    public SvgStyle  style = null;
}  // SvgNodeBase
