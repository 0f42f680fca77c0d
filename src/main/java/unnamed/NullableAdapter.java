/*
 * Wraps a serializer so that null values are allowed. Reads check a not-null mark before
 * delegating, and writes emit a null marker for null values. The descriptor wraps the delegate's
 * descriptor in a NullableDescriptor. Equality and hash depend on the delegate alone.
 */
package unnamed;

public final class NullableAdapter
        implements KSerializer
{
    public final KSerializer delegate;
    public final NullableDescriptor descriptor;

    public NullableAdapter(KSerializer serializer)
    {
        delegate = serializer;
        descriptor = new NullableDescriptor(serializer.getDescriptor());
    }

    @Override
    public final Object read(Decoder decoder)
    {
        decoder.getClass();
        // When the mark reports no value, nothing further is decoded and null is returned.
        if(decoder.decodeNotNullMark())
            return decoder.decodeSerializableValue(delegate);
        else
            return null;
    }

    @Override
    public final void write(AppActionHandler writer, Object obj)
    {
        if(obj != null)
        {
            writer.writeTypedValue(delegate, obj);
            return;
        } else
        {
            writer.writeNull();
            return;
        }
    }

    @Override
    public final ItemSource getDescriptor()
    {
        return descriptor;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag;
        boolean flag1;
        flag = false;
        if(this == obj) return true;
        if(obj == null) return flag;
        // Only the wrapped delegates are compared, matching hashCode, which returns the delegate's
        // hash.
        if(NullableAdapter.class != obj.getClass())
            return flag;
        flag1 = ErrorReporter.areEqual(delegate, ((NullableAdapter)obj).delegate);
        flag = false;
        if(!flag1) return flag;
        else
            return true;
    }

    @Override
    public final int hashCode()
    {
        return delegate.hashCode();
    }
}
