/*
 * Chain of binding nodes where each node has its own bindings and an optional parent that must
 * already be frozen. hasKey and toString walk from a node up through every parent. merge combines
 * two chains into one new frozen node with no parent, and fails when a key is bound twice. A node
 * is frozen only once, and freezing an empty node that has a parent hands back the parent instead.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public abstract class SpanExtras {
    public static final SpanKey KEY;
    public final androidx.collection.k bindings;
    public boolean frozen = false;
    public final SpanExtras parent;

    static {
        KEY = new SpanKey();
    }

    public SpanExtras(final SpanExtras parent, final androidx.collection.k bindings) {
        if (parent != null) {
            // The parent must already be frozen, so chains are built from the bottom: freeze a
            // node before giving it a child.
            Logger2.checkState(parent.frozen);
        }
        this.parent = parent;
        this.bindings = bindings;
    }

    public static SpanExtras merge(SpanExtras a, final SpanExtras b) {
        a.getClass();
        final SpanExtras empty = SpanExtrasNode.EMPTY;
        // Merging with the shared EMPTY node returns the other argument itself, without a copy.
        if (a == empty) {
            return b;
        }
        b.getClass();
        if (b == empty) {
            return a;
        }
        final Set set = CompactSets.of(2, a, b);
        if (set.isEmpty()) {
            return empty;
        }
        // A Set holds equal arguments once, so a single element means both arguments were the same
        // node, and that node is returned.
        if (set.size() == 1) {
            return (SpanExtras)set.iterator().next();
        }
        final Iterator iterator = set.iterator();
        int n = 0;
        // The first pass adds up bindings.r over every node of both chains to size the result, and
        // a total of 0 returns EMPTY.
        while (iterator.hasNext()) {
            for (a = (SpanExtras)iterator.next(); a != null; n += a.bindings.r, a = a.parent) {}
        }
        if (n == 0) {
            return SpanExtrasNode.EMPTY;
        }
        final androidx.collection.k k = new androidx.collection.k(n);
        final Iterator iterator2 = set.iterator();
        while (iterator2.hasNext()) {
            for (a = (SpanExtras)iterator2.next(); a != null; a = a.parent) {
                for (int i = 0; i < a.bindings.r; ++i) {
                    final androidx.collection.k bindings = a.bindings;
                    // The second pass copies every node's bindings into the new collection. A
                    // non-null result from put makes checkArgument fail with "Duplicate bindings"
                    // and the offending key.
                    Logger2.checkArgument(k.put((SpanKey) bindings.f(i), bindings.i(i)) == null, "Duplicate bindings: %s", bindings.f(i));
                }
            }
        }
        // The result comes back frozen, so it can be used as a parent itself.
        return new SpanExtrasNode(null, k).freeze();
    }

    public final SpanExtras freeze() {
        // Freezing a node that is already frozen goes to Failures.illegalState with "Already
        // frozen".
        if (!this.frozen) {
            this.frozen = true;
            final SpanExtras parent = this.parent;
            // An empty node with a parent is marked frozen, but the parent is returned, so callers
            // must keep the returned node.
            if (parent != null && this.bindings.isEmpty()) {
                return parent;
            }
            return this;
        }
        Failures.illegalState("Already frozen");
        return null;
    }

    public final boolean hasKey() {
        // Looks for KEY in this node's bindings, then asks each parent in turn, and returns true
        // at the first match.
        if (!this.bindings.containsKey(SpanExtras.KEY)) {
            final SpanExtras parent = this.parent;
            if (parent == null || !parent.hasKey()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("SpanExtras<");
        // Appends bindings.i(j) for each index of this node, then of each parent, with each entry
        // written as "[...], "; for example, one entry x prints SpanExtras<[x], >.
        for (SpanExtras spanExtras = this; spanExtras != null; spanExtras = spanExtras.parent) {
            for (int i = 0; i < spanExtras.bindings.r; ++i) {
                sb.append("[");
                sb.append(spanExtras.bindings.i(i));
                sb.append("], ");
            }
        }
        sb.append(">");
        return sb.toString();
    }
}
