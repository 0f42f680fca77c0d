/*
 * Consumer that appends each accepted node to a jsoup Elements list; a node that isn't an Element
 * fails the cast with ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class ElementAdder implements Consumer {
    public final Elements elements;

    public ElementAdder(Elements elements) {
        this.elements = elements;
    }

    @Override
    public final void accept(Object node) {
        elements.add((Element) node);
    }
}
