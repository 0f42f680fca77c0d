package unnamed;

/**
 * Turns a finished SettingsTask into a result object of any type.
 */
public interface ResultConverter {

    /**
     * Converts the given task to a result.
     *
     * @param task The task to convert.
     */
    Object convert(SettingsTask task);
}
