/*
 * Wraps a jsoup Evaluator in a mode: 0 matches when some ancestor matches, 1 passes the test
 * straight to the wrapped evaluator, and 2 or any other value negates it. a() and toString follow
 * the same modes.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public final class SelectorEvaluator extends CachedEvaluator {
	public final int mode;

	public SelectorEvaluator(Evaluator evaluator, int mode) {
		super(evaluator);
		this.mode = mode;
	}

	@Override
	public final boolean matchesNode(Element rootElement, Node node) {
		switch (this.mode) {
			case 0:
				// Ancestor match: walk up from the node towards the root
				if (rootElement != node) {
					// The do-while tests each parent before checking the loop condition, so the
					// root itself is tested too; a node whose parent is the root checks only the
					// root.
					do {
						node = node.parent();
						if (node == null) {
							break;
						}
						if (this.getCachedMatch(rootElement, node)) {
							return true;
						}
					} while (node != rootElement);
				}
				return false;
			case 1:
				return this.evaluator.b(rootElement, node);
			case 2:
			default:
				return !this.getCachedMatch(rootElement, node);
		}
	}

	@Override
	public final int a() {
		int mode = this.mode;
		Evaluator evaluator = this.evaluator;
		switch (mode) {
			case 0:
				// Ancestor walks weigh more: an inner cost of 3 gives 24 here and 5 in the other
				// modes.
				return evaluator.a() * 8;
			case 1:
			case 2:
			default:
				return evaluator.a() + 2;
		}
	}

	@Override
	public final String toString() {
		int mode = this.mode;
		Evaluator evaluator = this.evaluator;
		switch (mode) {
			case 0:
				return String.format("%s ", evaluator);
			case 1:
				return String.format(":is(%s)", evaluator);
			case 2:
				return String.format(":not(%s)", evaluator);
			default:
				return String.format(":not(%s)", evaluator);
		}
	}
}
