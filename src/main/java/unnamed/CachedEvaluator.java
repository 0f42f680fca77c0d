/*
 * Wraps a jsoup Evaluator so that subclasses match any Node, element or leaf, through the single
 * method matchesNode. It can also memoise results per thread in a nested map keyed first by
 * element and then by node.
 */
package unnamed;

import java.util.Map;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.LeafNode;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public abstract class CachedEvaluator extends Evaluator {
    public final Evaluator evaluator;
    public boolean cacheable;
    public final ThreadLocal cache = ThreadLocal.withInitial(new CollectionSupplier(7));

    public CachedEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
        // Cacheability is copied once, at construction, from the wrapped evaluator's d().
        this.cacheable = evaluator.d();
    }

    @Override
    public void c() {
        // Drops only the calling thread's memo map before resetting the wrapped evaluator, so
        // results from an earlier pass are not reused.
        cache.remove();
        evaluator.c();
    }

    @Override
    public final boolean d() {
        return cacheable;
    }

    public final boolean getCachedMatch(Element element, Node node) {
        // Returns the stored result when present; otherwise it calls matchesNode and stores the
        // result under element, then node.
        return (Boolean) ((Map) ((Map) cache.get()).computeIfAbsent(element, new ElementFunction(14)))
                .computeIfAbsent(node, t -> matchesNode(element, (Node) t));
    }

    @Override
    public boolean matches(Element root, Element element) {
        return matchesNode(root, element);
    }

    @Override
    public final boolean matches(Element root, LeafNode node) {
        return matchesNode(root, node);
    }

    public abstract boolean matchesNode(Element element, Node node);
}
