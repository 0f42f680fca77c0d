package unnamed;

/**
 * Told when a popup menu has been dismissed.
 */
public interface ClickListener2 {
    void onDismiss();
}
