/*
 * Copies a ListenableFuture's resolved result into its owning FutureBase while that owner still
 * holds this completer as its value.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompleter2 implements Runnable
{
    public final FutureBase owner;
    public final ListenableFuture future;
    
    public FutureCompleter2(final FutureBase owner, final ListenableFuture future) {
        this.owner = owner;
        this.future = future;
    }
    
    @Override
    public final void run() {
        // A changed value means something else already settled the owner, so this run does
        // nothing.
        if (this.owner.value != this) {
            return;
        }
        // The compare-and-set only succeeds if this completer is still the value, so only one
        // caller goes on to complete the owner.
        if (FutureBase.atomicHelper.compareAndSetValue(this.owner, this, FutureBase.resolveValue(this.future))) {
            FutureBase.complete(this.owner);
        }
    }
}
