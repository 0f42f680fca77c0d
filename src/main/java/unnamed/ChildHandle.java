/*
 * Disposable handle exposing a ParentJob and a boolean-returning childCancelled(Throwable).
 */
package unnamed;

public interface ChildHandle
    extends Disposable
{

    public abstract ParentJob getParent();

    public abstract boolean childCancelled(Throwable throwable);
}
