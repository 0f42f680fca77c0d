package unnamed;

/**
 * AndroidSVG renderer role R8 merged into AppUtils (text-container visitor of the carried-in SVG
 * copy); nothing calls it. Moved here unchanged; stays out of the build.
 */
public abstract class AppUtilsLib {
    public boolean accepts(final SvgTextContainer svgTextContainer) {
        return true;
    }
}
