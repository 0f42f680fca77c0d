/*
 * Pairs a label with an expression; toString prints the label, one space, then the expression's
 * text.
 */
package unnamed;

public final class LabeledExpression extends Expression {

    public final String label;
    public final Expression expression;

    public LabeledExpression(String label, Expression expression) {
        this.label = label;
        this.expression = expression;
    }

    @Override
    public final String toString() {
        return label + ' ' + expression;
    }
}
