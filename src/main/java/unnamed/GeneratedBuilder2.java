/*
 * Builder subclass that only forwards its message to `GeneratedBuilder`'s constructor.
 */
package unnamed;

public final class GeneratedBuilder2 extends GeneratedBuilder {
    public GeneratedBuilder2(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
