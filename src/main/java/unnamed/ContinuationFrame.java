/*
 * Builder subclass that adds nothing of its own and hands its prototype message to
 * GeneratedBuilder.
 */
package unnamed;

public final class ContinuationFrame extends GeneratedBuilder {
    public ContinuationFrame(ProtoMessage prototype) {
        super(prototype);
    }
}
