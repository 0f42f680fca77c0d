package unnamed;

import java.util.function.ToIntFunction;

import org.jsoup.select.Evaluator;

public final class EvaluatorCostFunction implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object evaluator) {
        // Throws ClassCastException for anything that is not an Evaluator.
        return ((Evaluator) evaluator).cost();
    }
}
