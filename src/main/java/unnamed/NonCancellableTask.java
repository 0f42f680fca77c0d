/*
 * A ServiceTask for an AppService whose isCancellable always returns false.
 */
package unnamed;

public final class NonCancellableTask extends ServiceTask
{
    public NonCancellableTask(AppService appService) {
        super(appService);
    }
    
    @Override
    public final boolean isCancellable() {
        return false;
    }
}
