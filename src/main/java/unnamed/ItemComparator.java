/*
 * Orders script values with pinned items after all others, then by string or by a script
 * comparator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final ViewHolder context;
    public final Evaluator2 evaluator;

    public ItemComparator(Evaluator2 evaluator2, ViewHolder viewHolder) {
        this.evaluator = evaluator2;
        this.context = viewHolder;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ScriptValue scriptValue = (ScriptValue) obj;
        boolean z = scriptValue instanceof PinnedItem;
        ScriptValue scriptValue2 = (ScriptValue) obj2;
        // Pinned against unpinned returns 1, which places pinned items last in ascending order.
        // Two pinned items compare equal.
        if (z) {
            return !(scriptValue2 instanceof PinnedItem) ? 1 : 0;
        }
        if (scriptValue2 instanceof PinnedItem) {
            return -1;
        }
        Evaluator2 evaluator2 = this.evaluator;
        if (evaluator2 == null) {
            return scriptValue.asString().compareTo(scriptValue2.asString());
        }
        // The evaluator gets both values as a list. Its numeric result, converted and truncated to
        // int, becomes the comparison result.
        return (int) ServiceLocator.toInt(evaluator2.evaluate(this.context, Arrays.asList(scriptValue, scriptValue2)).asNumber());
    }
}
