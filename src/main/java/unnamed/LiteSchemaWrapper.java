/*
 * GeneratedBuilder subclass that only passes its GeneratedMessage to the superclass constructor.
 */
package unnamed;

public final class LiteSchemaWrapper extends GeneratedBuilder {
    public LiteSchemaWrapper(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
