/*
 * jsoup ":has(...)" evaluator. An element matches when the wrapped evaluator matches one of its
 * siblings (only when the inner selector holds a sibling combinator) or any node below it, never
 * the element itself. Subtree walks use NodeIterator objects borrowed from a shared
 * soft-referenced pool. Each iterator is always returned to the pool in a finally block, so early
 * returns do not leak it.
 */
package unnamed;

import org.jsoup.internal.SoftPool;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.NodeIterator;
import org.jsoup.select.CombiningEvaluator;
import org.jsoup.select.Evaluator;

public final class HasSelector extends CachedEvaluator {
    public static final SoftPool iteratorPool = new SoftPool<>(new CollectionSupplier(8));
    public final boolean hasSiblingCombinator;

    public HasSelector(Evaluator evaluator) {
        super(evaluator);
        hasSiblingCombinator = isNextOrPrevious(evaluator);
    }

    /**
     * True only for a CombiningEvaluator whose list `a` holds a GeneralSiblingEvaluator or
     * AdjacentSiblingEvaluator; any other evaluator yields false.
     */
    private static boolean isNextOrPrevious(Evaluator evaluator) {
        if(!(evaluator instanceof CombiningEvaluator))
            return false;

        for(Object e : ((CombiningEvaluator) evaluator).a)
            if(e instanceof GeneralSiblingEvaluator || e instanceof AdjacentSiblingEvaluator)
                return true;
        return false;
    }

    @Override
    public final boolean matchesNode(Element root, Node node) {
        return false;
    }

    @Override
    public final int a() {
        // Scales the inner evaluator's a() by ten; for example, an inner value of 3 gives 30.
        return 10 * evaluator.a();
    }

    @Override
    public final boolean matches(Element root, Element element) {
        // Sibling combinators need the element's siblings checked as well.
        if(hasSiblingCombinator)
            for(Element sibling = element.firstElementSibling(); sibling != null; sibling = sibling.nextElementSibling())
                if(sibling != element && evaluator.matches(element, sibling))
                    return true;

        // A pooled iterator still holds its last position, so restart must point it at this
        // element before use.
        NodeIterator iterator = (NodeIterator) iteratorPool.borrow();
        iterator.restart(element);
        try {
            while(iterator.hasNext()) {
                Node node = (Node) iterator.next();
                // The iterator starts at the element itself, which is skipped so an element cannot
                // satisfy :has by matching itself.
                if(node != element)
                    if(evaluator.b(element, node))
                        return true;
            }
        } finally {
            iteratorPool.release(iterator);
        }
        return false;
    }

    @Override
    public final String toString() {
        return String.format(":has(%s)", new Object[]{evaluator});
    }
}
