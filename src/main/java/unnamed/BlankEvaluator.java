/*
 * Node matcher that accepts jsoup nodes whose node value is blank by StringUtil.isBlank; it prints
 * as ":blank" and reports a cost of 4.
 */
package unnamed;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Node;

public final class BlankEvaluator extends NodeMatcher {
   public BlankEvaluator() {
      super();
   }

   @Override
   public final int cost() {
      return 4;
   }

   @Override
   public final boolean matchesNode(Node node) {
      return StringUtil.isBlank(node.nodeValue());
   }

   @Override
   public final String toString() {
      return ":blank";
   }
}
