/*
 * Metadata view with no entries, shared through one instance. Lookups yield null and size is zero.
 * Because no index is valid, every positional read of an item or a value throws
 * IndexOutOfBoundsException.
 */
package unnamed;

public final class EmptyMetadata extends ErrorReporter {
    public static final EmptyMetadata INSTANCE = new EmptyMetadata();

    @Override // unnamed.ErrorReporter
    public Object lookupValue(final IdentifiedField identifiedField) {
        return null;
    }

    @Override // unnamed.ErrorReporter
    public int size() {
        return 0;
    }

    @Override // unnamed.ErrorReporter
    public IdentifiedField getItem(final int i) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    @Override // unnamed.ErrorReporter
    public Object getValue(final int i) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }
}
