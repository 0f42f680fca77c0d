/*
 * Builder that passes the given message unchanged to GeneratedBuilder's constructor.
 */
package unnamed;

public final class ListItemWrapper extends GeneratedBuilder {
    public ListItemWrapper(GeneratedMessage message) {
        super(message);
    }
}
