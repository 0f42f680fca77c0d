/*
 * Holds a context and three suppliers, all fixed at construction. It also holds shared mutable
 * state: a volatile version that starts at 0, a volatile state future that starts null, a
 * copy-on-write callback list and a plain Object instance.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ComponentRegistry {
    public volatile int version = 0;
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
    public final Object instance = new Object();
    public volatile AbstractCancellableFuture state = null;
    public final Context context;
    public final Supplier2 primarySupplier;
    public final Supplier2 secondarySupplier;
    public final Supplier2 tertiarySupplier;

    public ComponentRegistry(Context context, Supplier2 primarySupplier, Supplier2 secondarySupplier, Supplier2 tertiarySupplier) {
        this.context = context;
        this.primarySupplier = primarySupplier;
        this.secondarySupplier = secondarySupplier;
        this.tertiarySupplier = tertiarySupplier;
    }
}
