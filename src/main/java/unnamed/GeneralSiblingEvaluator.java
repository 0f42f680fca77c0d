/*
 * jsoup evaluator for the general sibling combinator: a node matches when any sibling before it
 * matches the wrapped evaluator. The sibling checks go through CachedEvaluator's cached lookup.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public final class GeneralSiblingEvaluator extends CachedEvaluator {
    public GeneralSiblingEvaluator(Evaluator evaluator) {
        super(evaluator);
    }

    // Matches when any sibling before the node matches the wrapped evaluator
    @Override
    public final boolean matchesNode(Element root, Node node) {
        // The root itself is excluded outright.
        if (root == node) return false;

        // The walk starts at the first sibling and stops before the node, so only earlier siblings
        // count.
        for (Node sibling = node.firstSibling(); sibling != null && sibling != node; sibling = sibling.nextSibling()) {
            if (getCachedMatch(root, sibling)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int cost() {
        // Tripled because one node may need the wrapped check on many siblings.
        return evaluator.cost() * 3;
    }

    @Override
    public final String toString() {
        return String.format("%s ~ ", evaluator);
    }
}
