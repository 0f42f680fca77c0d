/*
 * A text container that accepts only ReferenceContract children, adding them to children2. Any
 * other element is rejected with an SVGParseException that names it.
 */
package unnamed;

import com.tordatia.common.tools.svg.SVGParseException;

public abstract class SvgTextContainer extends SvgConditionalContainer {
    @Override
    public final void addElement(ViewNode element) throws SVGParseException {
        if (element instanceof ReferenceContract) {
            this.children2.add(element);
        } else {
            throw new SVGParseException("Text content elements cannot contain " + element + " elements.");
        }
    }
}
