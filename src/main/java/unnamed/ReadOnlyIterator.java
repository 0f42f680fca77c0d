/*
 * Iterates a sequence produced on demand from a SequenceSource: the first element comes from its
 * seed provider, each later one from its next provider, and a null result ends iteration. state is
 * -2 before the first element, -1 when the next element must be computed, 1 while current holds an
 * unread element, and 0 at the end.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class ReadOnlyIterator
        implements Iterator,
        ReadOnlyMarker {
    public Object current;
    public final SequenceSource source;
    public int state;

    public ReadOnlyIterator(SequenceSource source) {
        this.source = source;
        this.state = -2;
    }

    public final void computeNext() {
        Object value;
        if (this.state == -2) {
            value = ((ValueProvider) this.source.seedFunction).provide();
        } else {
            ProviderHolder holder = (ProviderHolder) this.source.nextFunction;
            // A null previous element throws NullPointerException here; the provider is then
            // called without it.
            this.current.getClass();
            value = ((ValueProvider) holder.provider).provide();
        }
        this.current = value;
        this.state = value == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        // Repeated hasNext calls compute at most once, because only next puts state back to -1.
        if (this.state < 0) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            computeNext();
        }
        // Once the sequence has ended, next goes to ResponseHandler.throwNoSuchElement.
        if (this.state == 0) {
            ResponseHandler.throwNoSuchElement();
            return null;
        }
        Object value = this.current;
        Objects.requireNonNull(value);
        // Marks the element as consumed, so the following call computes a fresh one.
        this.state = -1;
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
