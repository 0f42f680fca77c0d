package unnamed;

import org.jsoup.internal.Normalizer;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Node;

public final class ContainsTextEvaluator extends NodeEvaluatorBase {
    public final String text;

    public ContainsTextEvaluator(String text) {
        // The search text is whitespace-normalised and lowercased once here, so matches only has
        // to lowercase the node value.
        String fullyNormalizedText = Normalizer.lowerCase(StringUtil.normaliseWhitespace(text));
        this.text = fullyNormalizedText;
    }

    @Override
    public final boolean matches(Node element) {
        String nodeText = Normalizer.lowerCase(element.nodeValue());
        // The node value is not whitespace-normalised before comparing.
        return nodeText.contains(text);
    }

    @Override
    public final String toString() {
        return androidx.privacysandbox.ads.adservices.java.internal.a.i(":contains(", this.text, ")");
    }

    @Override
    public final int cost() {
        return 6;
    }
}
