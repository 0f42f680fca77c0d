/*
 * Array-backed, random-access List built on AbstractMutableList that can be made immutable.
 * elements holds the storage and size counts the live slots. Every mutator calls ensureMutable
 * first, then checks bounds, updates elements and size, and bumps modCount. Growth asks
 * StringUtils.growCapacity for a new capacity. EMPTY_LIST is a shared immutable empty instance
 * over EMPTY_ARRAY.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList
        extends AbstractMutableList
        implements RandomAccess
{

    public static final ObjectArrayList EMPTY_LIST;
    public static final Object EMPTY_ARRAY[] = new Object[0];
    public Object elements[];
    public int size;

    public ObjectArrayList(Object elements[], int size, boolean mutable)
    {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element)
    {
        ensureMutable();
        // An index equal to size is allowed and appends. Outside 0..size the message goes to
        // androidx.transition.l.g and nothing is inserted.
        if(index < 0 || index > size)
        {
            androidx.transition.l.g(IndexMessages.outOfBoundsMessage(size, index, (byte) 13, "Index:", ", Size:"));
            return;
        }
        // index now points one past the insert position. For example, with size 2, capacity 4 and
        // an insert at 0, index becomes 1: the two elements shift right into slots 1–2, slot 0
        // takes the new element and size becomes 3.
        index++;
        Object aobj[] = elements;
        int capacity = aobj.length;
        if(size < capacity)
        {
            System.arraycopy(aobj, index - 1, aobj, index, size - (index - 1));
        } else
        {
            // When the array is full, the prefix before the insert point and the suffix after it
            // are copied into a larger array, leaving the gap in one pass.
            Object aobj1[] = new Object[StringUtils.growCapacity(capacity, 3, 2, 1, 10)];
            System.arraycopy(elements, 0, aobj1, 0, index - 1);
            System.arraycopy(elements, index - 1, aobj1, index, size - (index - 1));
            elements = aobj1;
        }
        elements[index - 1] = element;
        size++;
        modCount++;
    }

    @Override
    public final boolean add(Object obj)
    {
        ensureMutable();
        int capacity = elements.length;
        if(size == capacity)
        {
            int newCapacity = StringUtils.growCapacity(capacity, 3, 2, 1, 10);
            elements = Arrays.copyOf(elements, newCapacity);
        }
        elements[size++] = obj;
        modCount++;
        return true;
    }

    public final void checkIndex(int index)
    {
        if(index < 0 || index >= size)
            androidx.transition.l.g(IndexMessages.outOfBoundsMessage(size, index, (byte) 13, "Index:", ", Size:"));
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof List))
            return false;
        // Lists that are not random-access fall back to the superclass comparison. Otherwise the
        // sizes must match and elements are compared pairwise, reading the other list's array
        // directly when it is also an ObjectArrayList.
        if(!(obj instanceof RandomAccess))
            return super.equals(obj);
        List list = (List)obj;
        int i = size;
        if(i != list.size())
            return false;
        if(obj instanceof ObjectArrayList)
        {
            ObjectArrayList objectarraylist = (ObjectArrayList)obj;
            for(int j = 0; j < i; j++)
                if(!elements[j].equals(objectarraylist.elements[j]))
                    return false;

        } else
        {
            for(int k = 0; k < i; k++)
                if(!elements[k].equals(list.get(k)))
                    return false;

        }
        return true;
    }

    @Override
    public final Object get(int index)
    {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public final int hashCode()
    {
        int i = size;
        int j = 1;
        // Same formula as List.hashCode; for example, a single "a" gives 31 + 97 = 128.
        for(int k = 0; k < i; k++)
            j = j * 31 + elements[k].hashCode();

        return j;
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int capacity)
    {
        if(capacity >= size)
        {
            // Capacity 0 shares EMPTY_ARRAY; otherwise the live elements are copied into an array
            // of the requested length. A capacity smaller than size goes to
            // ResponseHandler.throwUnsupported.
            Object newElements[] = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(elements, capacity);
            return new ObjectArrayList(newElements, size, true);
        } else
        {
            ResponseHandler.throwUnsupported();
            return null;
        }
    }

    @Override
    public final Object remove(int index)
    {
        ensureMutable();
        checkIndex(index);
        Object aobj[] = elements;
        Object removed = aobj[index];
        // Elements after the removed slot shift left by one; removing the last element needs no
        // shift.
        if(index < size - 1)
            System.arraycopy(aobj, index + 1, aobj, index, size - index - 1);
        size--;
        modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object element)
    {
        ensureMutable();
        checkIndex(index);
        Object aobj[] = elements;
        Object previous = aobj[index];
        aobj[index] = element;
        modCount++;
        return previous;
    }

    @Override
    public final int size()
    {
        return size;
    }

    static
    {
        EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0, false);
    }
}
