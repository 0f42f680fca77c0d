/*
 * Clears the wrapped message by calling ResetHelper.reset after ensureMutable.
 */
package unnamed;

public final class ResetTask extends ConfigBase {

    public ResetTask(Config2 client) {
        super(client);
    }

    public final void reset() {
        // Runs before the reset so the reset applies to the message that ensureMutable leaves in
        // place.
        ensureMutable();
        ResetHelper.reset((ResetHelper) message);
    }
}
