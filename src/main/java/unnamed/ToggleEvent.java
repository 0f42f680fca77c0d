package unnamed;

/**
 * Statistics were switched on or off.
 */
public final class ToggleEvent {
    public final boolean active;

    public ToggleEvent(boolean active) {
        this.active = active;
    }
}
