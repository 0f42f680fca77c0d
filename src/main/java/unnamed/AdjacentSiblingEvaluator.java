/*
 * Matches a node when the sibling directly before it satisfies the wrapped evaluator, reusing the
 * cached result for that sibling; the root itself never matches.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public final class AdjacentSiblingEvaluator extends CachedEvaluator {
    /**
     * Create an Adjacent Sibling evaluator.
     * @param evaluator Evaluator to test elements against
     */
    public AdjacentSiblingEvaluator(Evaluator evaluator) {
        super(evaluator);
    }

    @Override
    public int a() {
        return 2 + evaluator.a();
    }

    @Override
    public boolean matchesNode(Element root, Node node) {
        if (root == node) return false;

        // When cacheable is set, the node just before counts even if it is a text node; otherwise
        // only the preceding element is tested.
        Node prev = cacheable
                ? node.previousSibling()
                : node.previousElementSibling();
        return prev != null && getCachedMatch(root, prev);
    }

    @Override
    public String toString() {
        return String.format("%s + ", evaluator);
    }
}
