/*
 * JSON type adapter whose behaviour is chosen by kind. Kind 0, set by the
 * TypeInfo/ObjectConstructor constructor, reads a JSON array into a newly constructed Collection
 * and writes a collection back as an array. Kind 1, set by the AdapterHolder/Class constructor,
 * delegates to the held adapter and on read rejects results that are not instances of the raw
 * class. delegate and typeInfo hold different types for each kind, so each branch's casts depend
 * on which constructor built the adapter.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collection;

public final class CollectionOrClassAdapter
        extends TypeAdapter
{
    public final int kind;
    public final Object delegate;
    public final Object typeInfo;

    // Collection reader
    public CollectionOrClassAdapter(TypeInfo typeInfo, ObjectConstructor constructor)
    {
        this.kind = 0;
        this.typeInfo = typeInfo;
        this.delegate = constructor;
    }

    // Class reader
    public CollectionOrClassAdapter(AdapterHolder holder, Class rawType)
    {
        this.kind = 1;
        this.delegate = holder;
        this.typeInfo = rawType;
    }

    @Override
    public final Object read(JsonReader2 reader)
            throws MalformedJsonException, MalformedURLException, UnknownHostException
    {
        switch (kind)
        {
            case 0: // Collection reader
                // 9 is the token for a JSON null
                if (reader.peek() == 9)
                {
                    reader.nextNull();
                    return null;
                }

                // A new collection is built for every non-null array. The element adapter reads
                // one element at a time until hasNext is false, so an empty array yields an empty
                // collection.
                Collection collection = (Collection) ((ObjectConstructor) delegate).construct();
                reader.beginArray();
                while (reader.hasNext())
                {
                    collection.add(((TypeInfo) typeInfo).elementAdapter.read(reader));
                }
                reader.endArray();
                return collection;

            default: // Class reader
                Class rawType = (Class) typeInfo;
                Object obj = ((AdapterHolder) delegate).adapter.read(reader);

                // A null result passes through unchecked. For example, with raw type Integer and a
                // decoded String, read throws JsonSyntaxException "Expected a java.lang.Integer
                // but was java.lang.String; at path ...".
                if (obj != null && !rawType.isInstance(obj))
                {
                    throw new JsonSyntaxException("Expected a " + rawType.getName() +
                            " but was " + obj.getClass().getName() + "; at path " +
                            reader.getPath(true));
                }
                return obj;
        }
    }

    @Override
    public final void write(JsonWriter2 writer, Object value)
    {
        switch (kind)
        {
            case 0: // Collection writer
                Collection collection = (Collection) value;

                if (collection == null)
                {
                    writer.nullValue();
                    return;
                }

                writer.beginArray();
                for (Object element : collection)
                {
                    ((TypeInfo) typeInfo).write(writer, element);
                }
                writer.endArray();
                return;
            default: // Class writer
                ((AdapterHolder) delegate).adapter.write(writer, value);
        }
    }
}
