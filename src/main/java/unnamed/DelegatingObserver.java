/*
 * Forwards each delivered value to the wrapped ValueContext and reports a fixed scope. It exposes
 * the delegate as its caller frame only when the delegate is itself a CallerFrame, and returns
 * null otherwise.
 */
package unnamed;

public final class DelegatingObserver implements ValueContext, CallerFrame {

    public final ValueContext delegate;

    public final tl scope;

    public DelegatingObserver(ValueContext delegate, tl scope) {
        this.delegate = delegate;
        this.scope = scope;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        ValueContext delegate = this.delegate;
        return delegate instanceof CallerFrame ? (CallerFrame) delegate : null;
    }

    @Override
    public final tl getScope() {
        return this.scope;
    }

    @Override
    public final void deliver(Object value) {
        this.delegate.deliver(value);
    }
}
