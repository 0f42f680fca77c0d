/*
 * Holds a message, its schema string and an object table, and decodes an int of flags from the
 * leading chars of that string. getSyntax reduces those flags to 1, 2 or 3.
 */
package unnamed;

public final class MessageSchemaInfo
{
    public final int flags;
    public final ProtoMessage message;
    public final String info;
    public final Object[] objects;

    public MessageSchemaInfo(ProtoMessage message, String info, Object[] objects)
    {
        this.message = message;
        this.info = info;
        this.objects = objects;

        // Read flags: 13 bits per char, chars from 0xD800 up continue the value
        char c = info.charAt(0);
        if (c < '\uD800')
        {
            // A first char below 0xD800 is the whole value, so 'A' gives flags 65.
            flags = c;
        }
        else
        {
            // Example: the chars 0xD801 then 0x0002 give result 0x1801, and the loop stops at
            // index 1. Flags become 0x1801 | (2 << 13) = 0x5801.
            int result = c & '\u1fff';
            int i = 1;
            int shift = 13;
            for (; (c = info.charAt(i)) >= '\uD800'; shift += 13)
            {
                result |= (c & '\u1fff') << shift;
                i++;
            }
            // The final char, below 0xD800, is added unmasked at the current shift.
            flags = (result | c << shift);
        }
    }

    public final int getSyntax()
    {
        // Bit 0x1 is checked before 0x4, so flags 5 gives 1, flags 4 gives 3 and flags 0 gives 2.
        if ((flags & 0x1) != 0)
        {
            return 1;
        }
        if ((flags & 0x4) == 4)
        {
            return 3;
        }
        return 2;
    }
}
