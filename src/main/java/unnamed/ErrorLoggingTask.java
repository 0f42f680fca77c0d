/*
 * Passes any error, with the job context, to ThemeAttrs.handleException and always reports it as
 * handled.
 */
package unnamed;

public class ErrorLoggingTask extends CoroutineBase
{
    public ErrorLoggingTask(final tl coroutineContext, final boolean b) {
        super(coroutineContext, b);
    }
    
    @Override
    public final boolean onError(final Throwable t) {
        ThemeAttrs.handleException(super.jobContext, t);
        return true;
    }
}
