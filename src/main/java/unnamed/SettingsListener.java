package unnamed;

/**
 * Told when a settings dialog closes, and whether its settings were saved.
 */
public interface SettingsListener {
    void onDialogClosed(boolean changed);
}
