/*
 * Final WrapperBase subclass that only forwards its WrappedSource to the superclass constructor.
 */
package unnamed;

public final class ContinuationAdapter extends WrapperBase {
    public ContinuationAdapter(WrappedSource source) {
        super(source);
    }
}
