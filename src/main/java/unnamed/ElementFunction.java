/*
 * A single Function whose kind field picks one jsoup-related conversion. The kinds read an
 * element's inner HTML, text or outer HTML, wrap evaluators, complete a string joiner, escape CSS
 * identifiers, extract node text or give a read-only list view. Several kinds instead return a new
 * empty collection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.function.Function;

import org.jsoup.internal.Functions;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.TagSet;
import org.jsoup.parser.TokenQueue;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Evaluator;

public final class ElementFunction implements Function {
	public final int kind;

	public  ElementFunction(int featureKind) {
		kind = featureKind;
	}

	@Override
	public final Object apply(Object o){
		return switch(kind) {
			case 0 -> ((Element)o).html();
			case 1 -> ((Element)o).text();
			// Kinds 2 to 5 ignore the input, and kinds 9 to 12 and 14 to 16 only cast it, so a
			// wrong argument type throws ClassCastException. Each of these calls returns a new
			// empty collection.
			case 2 -> {
				ElementFunction function = Functions.a;
				yield new ArrayList<>();
			}
			case 3 -> {
				ElementFunction function = Functions.a;
				yield new HashSet<>();
			}
			case 4 -> {
				ElementFunction function = Functions.a;
				yield new HashMap<>();
			}
			case 5 -> {
				ElementFunction function = Functions.a;
				yield new IdentityHashMap<>();
			}
			case 6 -> ((Node)o).outerHtml();
			case 7 -> new SelectorEvaluator((Evaluator)o, 1);
			case 8 -> new HasSelector((Evaluator)o);
			case 9 -> {
				lv0 key = (lv0)o;
				lv0 defaults = Safelist.f;
				yield new HashSet<>();
			}
			case 10 -> {
				lv0 key = (lv0)o;
				lv0 defaults = Safelist.f;
				yield new HashMap<>();
			}
			case 11 -> {
				iv0 key = (iv0)o;
				lv0 defaults = Safelist.f;
				yield new HashSet<>();
			}
			case 12 -> {
				lv0 key = (lv0)o;
				lv0 defaults = Safelist.f;
				yield new HashMap<>();
			}
			case 13 -> ((StringUtil.StringJoiner)o).complete();
			case 14 -> {
				Node node = (Node)o;
				yield new WeakHashMap<>();
			}
			case 15 -> {
				String key = (String)o;
				TagSet tags = TagSet.d;
				yield new HashMap<>();
			}
			case 16 -> {
				String key = (String)o;
				yield new ArrayList<>();
			}
			case 17 -> {
				Node node = (Node)o;
				List children = Element.v;
				// A text node gives its whole text, a node passing the nameIs check gives a line
				// break, and any other node gives an empty string.
				yield node instanceof TextNode ? ((TextNode)node).getWholeText() : node.nameIs("") ? "\n" : "";
			}
			case 18 -> TokenQueue.escapeCssIdentifier((String)o);
			// Any other kind wraps the given list in a read-only view.
			default -> Collections.unmodifiableList((List)o);
		};
	}
}
