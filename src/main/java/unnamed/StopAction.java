/*
 * Leaf SVG element for the "stop" tag. It reports no children, ignores added elements and holds a
 * nullable Float value.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class StopAction extends ItemBase implements SvgContainer {
    public Float value;

    @Override
    public final List getChildren() {
        return Collections.emptyList();
    }

    @Override
    public final void addElement(ViewNode viewNode) {
    }

    @Override
    public final String getTagName() {
        return "stop";
    }
}
