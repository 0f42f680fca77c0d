package unnamed;

/**
 * Told when a message dialog (AppDbDialogUtils.showHtmlMessageDialog, the usage-access prompt) has
 * been closed.
 */
public interface DialogCallback {
    void dismissDialog();
}
