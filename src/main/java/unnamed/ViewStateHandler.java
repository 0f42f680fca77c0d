package unnamed;

/**
 * Runs the side effect of a changed setting (MultiTypeAdapter kinds 3-8, set as a setting's
 * changeListener in SettingsBuilder).
 */
public interface ViewStateHandler {
    void runTask();
}
