/*
 * Base for dispatchers stored in an execution context as an element under ProviderAdapter.KIND_2.
 * Subclasses supply dispatch. needsDispatch is true for every dispatcher except
 * UnconfinedDispatcher. limitTo wraps this dispatcher in a BoundedDispatcher. getElement and
 * removeKey answer both the plain kind key and DispatcherKey lookups.
 */
package unnamed;

public abstract class ContextDispatcher extends AbstractContext implements ContextElement {
    public static final DispatcherKey KEY = new DispatcherKey(ProviderAdapter.KIND_2, new KeySelector(0));

    public ContextDispatcher() {
        super(ProviderAdapter.KIND_2);
    }

    public abstract void dispatch(ExecutionContext context, Runnable block);

    public boolean needsDispatch(ExecutionContext context) {
        return !(this instanceof UnconfinedDispatcher);
    }

    /**
     * Checks parallelism with AppPrefs.requirePositive first, then returns a new BoundedDispatcher
     * wrapping this one with that limit.
     */
    public ContextDispatcher limitTo(int parallelism) {
        AppPrefs.requirePositive(parallelism);
        return new BoundedDispatcher(this, parallelism);
    }

    @Override
    public final ContextElement getElement(ContextKey key) {
        // A null key fails here with NullPointerException, before any matching.
        key.getClass();
        if (key instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) key;
            // A DispatcherKey matches when it is this element's key or its topKey is. Its selector
            // then decides which element, possibly null, comes back.
            if (this.key == dispatcherKey || dispatcherKey.topKey == this.key) {
                return (ContextElement) dispatcherKey.selector.apply(this);
            }
            return null;
        }
        if (ProviderAdapter.KIND_2 == key) {
            return this;
        }
        return null;
    }

    @Override
    public final ExecutionContext removeKey(ContextKey key) {
        key.getClass();
        if (key instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) key;
            if (this.key == dispatcherKey || dispatcherKey.topKey == this.key) {
                // A matched DispatcherKey empties the context only when its selector yields an
                // element; otherwise this stays as is.
                return (ContextElement) dispatcherKey.selector.apply(this) != null ? EmptyContext.INSTANCE : this;
            }
            return this;
        }
        if (ProviderAdapter.KIND_2 == key) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }

    public String toString() {
        return getClass().getSimpleName() + '@' + Objects2.identityHex(this);
    }
}
