/*
 * Holds the parts shared by SVG gradient elements: units, spread method, transform matrix and a
 * list of stop children. As a container, it accepts stop elements only.
 */
package unnamed;

import android.graphics.Matrix;

import com.tordatia.common.tools.svg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGradient extends ItemBase implements SvgContainer {
    public String gradientUnits;
    public Boolean fillEnabled;
    public List stops = new ArrayList<>();
    public Matrix matrix;
    public int spreadMethod;

    @Override
    public final List getChildren() {
        return this.stops;
    }

    @Override
    public final void addElement(ViewNode obj) throws SVGParseException {
        // Any other child, for example a shape, throws SVGParseException and stops the parse.
        if (obj instanceof StopAction) {
            this.stops.add(obj);
            return;
        }
        throw new SVGParseException("Gradient elements cannot contain " + obj + " elements.");
    }
}
