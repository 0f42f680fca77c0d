/*
 * Computes one of two values when invoked, chosen by index: 0 unwraps the value held in the
 * owner's session metadata, and any other index reads from the owner's context through
 * FileReader2.
 */
package unnamed;

public final class LazyValueProvider implements ValueInitializer
{
    public final int index;
    public final SessionMetadataProvider owner;

    public LazyValueProvider(SessionMetadataProvider owner, int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    {
        switch (index)
        {
            case 0:
                return ((SessionMetadata) owner.metadata.getValue()).value;
            default:
                return FileReader2.readFrom(owner.context);
        }
    }
}
