/*
 * Adapts a `SharedValueFlow` so it can be collected as a `Resolver`, or fused with a context,
 * capacity and overflow policy into a new resolver.
 */
package unnamed;

public final class SuspendingDelegate implements TaskMarker, Resolver, ResolverFactory {
    public final SharedValueFlow source;

    public SuspendingDelegate(SharedValueFlow source) {
        this.source = source;
    }

    @Override
    public final Resolver createResolver(CoroutineContext coroutineContext, int capacity, OverflowPolicy overflowPolicy) {
        // Returns the fused resolver built by `FlowFusion.fuse`, not this object.
        return FlowFusion.fuse(this, coroutineContext, capacity, overflowPolicy);
    }

    @Override
    public final Object resolve(ValueMapper2 collector, SuspendFrame frame) {
        // The result of `source.resolve` is discarded, and this method always reports the
        // suspended marker to its caller.
        this.source.resolve(collector, frame);
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
