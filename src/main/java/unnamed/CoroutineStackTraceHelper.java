/*
 * Class initializer that runs once, when the class is first used. It builds a StackTraceElement
 * named after AppUtils, using the file and line of a freshly created exception. It then resolves
 * two canonical class names, wrapping any thrown error in Failure2. The class exposes only a
 * constant, and the values computed here are held in local variables.
 */
package unnamed;

public abstract class CoroutineStackTraceHelper {

    public static final int DEBUG_MODE = 0;

    static {
        final Throwable e = new Exception();
        final String simpleName = AppUtils.class.getSimpleName();
        // Index 0 is the frame where the exception was created, which is this static initializer.
        final StackTraceElement stackTraceElement = e.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        // Falls back to the known class names when they cannot be resolved
        Object o2;
        try {
            o2 = ContinuationBase.class.getCanonicalName();
        }
        catch (Throwable t) {
            o2 = new Failure2(t);
        }
        if (NullChecker.getOrNull(o2) != null) {
            o2 = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        Object o3;
        try {
            o3 = CoroutineStackTraceHelper.class.getCanonicalName();
        }
        catch (Throwable t) {
            o3 = new Failure2(t);
        }
        if (NullChecker.getOrNull(o3) != null) {
            o3 = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
    }
}
