/*
 * Contract for SVG nodes that hold children and accept new elements during parsing.
 */
package unnamed;

import com.tordatia.common.tools.svg.SVGParseException;

import java.util.List;

public interface SvgContainer {
    List getChildren();

    void addElement(SvgElement element) throws SVGParseException;
}
