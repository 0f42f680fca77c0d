package unnamed;

/**
 * A mutable key/value pair.
 */
public final class Slot {
    /**
     * Both fields are public and unchecked; either may be null.
     */
    public String key;

    public Object value;

}
