/*
 * Chains evaluators along a node's parent links and prints them joined by " > ". Its cost is 2
 * plus the wrapped evaluator's cost, and c() is forwarded to every chained evaluator before its
 * own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public final class ParentChainEvaluator extends WrappingEvaluator {
    public final ArrayList<Evaluator> evaluators = new ArrayList<>();
    /**
     * Only the constructor adds to this, so evaluators appended to the list later leave the cost
     * unchanged.
     */
    public int cost = 2;

    public ParentChainEvaluator(Evaluator evaluator) {
        super(evaluator);
        this.evaluators.add(evaluator);
        this.cost += evaluator.a();
    }

    @Override
    public final int a() {
        return this.cost;
    }

    @Override
    public final void c() {
        Iterator<Evaluator> it = this.evaluators.iterator();
        while (it.hasNext()) {
            it.next().c();
        }
        super.c();
    }

    // matches when the evaluators, from last to first, match the node and its successive parents
    @Override
    public final boolean e(Element root, Node node) {
        Node parent;
        // The root itself never matches.
        if (node == root) {
            return false;
        }
        // Example: with [A, B], B is tested on node and A on its parent. If a null parent is
        // reached before A has been tested, the result is false.
        int i = this.evaluators.size();
        Node current = node;
        while (true) {
            i--;
            if (i < 0) {
                return true;
            }
            if (current == null) {
                return false;
            }
            if (!this.evaluators.get(i).b(root, current)) {
                return false;
            }
            parent = current.parent();
            current = parent;
        }
    }

    @Override
    public final String toString() {
        return StringUtil.join(this.evaluators, " > ");
    }
}
