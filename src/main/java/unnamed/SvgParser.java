package unnamed;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

/**
 * Reads an SVG document with AndroidSVG (com.caverock.androidsvg). The style built by
 * AppHelper2.setFillColor ("fill:#RRGGBB;fill-opacity:0.5;") is given to the root svg element
 * when the document is rendered, so shapes without a fill of their own take that colour.
 */
public class SvgParser {
    public StringBuilder style;

    /**
     * Returns the document as AppHelper2 kind 20: primary the SVG, secondary the CSS rule for the
     * root (null without a style).
     */
    public AppHelper2 parse(final InputStream in) throws SVGParseException {
        final String css = this.style == null ? null : "svg { " + this.style + " }";
        return new AppHelper2(SVG.getFromInputStream(in), css, null, 20, false);
    }
}
