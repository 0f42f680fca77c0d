package unnamed;

/**
 * Told the key of a setting whose value a SettingsBuilder2 form has just changed, so the screen
 * behind it can preview the new value.
 */
public interface DrawerStateListener {
    void onPreferenceChanged(String key);
}
