/*
 * Future whose pending description reports the completer's tag, or a notice once the owning
 * completer has been garbage collected.
 */
package unnamed;

public final class CompleterFutureDescription extends Future2 {
    public final WeakFuture completer;

    public CompleterFutureDescription(WeakFuture future) {
        this.completer = future;
    }

    @Override
    public final String pendingToString() {
        // A null owner means the completer is gone, so the null check must come before reading the
        // tag.
        FutureCompleter future = (FutureCompleter) this.completer.owner.get();
        if (future == null)
            return "Completer object has been garbage collected, future will fail soon";
        return "tag=[" + future.tag + "]";
    }
}
