/*
 * Process-wide statics: a default MessageExecutor, a shared lock object, and a volatile
 * ApkImportFooter slot that starts null.
 */
package unnamed;

public abstract class AppGlobals {
    public static final MessageExecutor defaultExecutor = new MessageExecutor(DefaultMessage.getDefaultInstance());

    public static final Object lock = new Object();
    public static volatile ApkImportFooter instance = null;
}
