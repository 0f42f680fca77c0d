/*
 * Converts enum constants to and from JSON strings by reading an enum class's declared constant
 * fields through reflection. The constructor builds three maps once. The first maps the serialized
 * name (the LocalizedString value if present, else name()) and any alternate names to the
 * constant. The second maps toString() text to the constant, and the third maps each constant back
 * to its serialized name. read tries the first map and falls back to toString text; write emits
 * the serialized name, or null.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public final class EnumTypeAdapter extends TypeAdapter {

    public static final EnumTypeAdapterFactory FACTORY = new EnumTypeAdapterFactory();

    /**
     * Holds only the primary serialized name for each constant, so alternate names are never
     * written.
     */
    public final HashMap<Enum, String> constantToName;
    public final HashMap<String, Enum> nameToConstant;
    public final HashMap<String, Enum> stringToConstant;

    public EnumTypeAdapter(final Class enumClass) {
        super();
        this.nameToConstant = new HashMap<>();
        this.stringToConstant = new HashMap<>();
        this.constantToName = new HashMap<>();
        try {
            final Field[] fields = enumClass.getDeclaredFields();
            int arrayIndex = 0;
            final int length = fields.length;
            // Compacts the enum-constant fields to the front of the same array in place, with n
            // counting them, so copyOf keeps exactly those in declaration order.
            int n = 0;
            while (arrayIndex < length) {
                final Field field = fields[arrayIndex];
                if (field.isEnumConstant()) {
                    fields[n] = field;
                    ++n;
                }
                ++arrayIndex;
            }
            final Field[] copy = Arrays.copyOf(fields, n);
            // Makes the constant fields readable even when they are not public, so get(null) below
            // does not throw IllegalAccessException.
            AccessibleObject.setAccessible(copy, true);
            for (final Field field2 : copy) {
                final Enum constant = (Enum) field2.get(null);
                String s = constant.name();
                final String string = constant.toString();
                final LocalizedString annotation = field2.getAnnotation(LocalizedString.class);
                if (annotation != null) {
                    s = annotation.value();
                    // Alternate names go only into the read map, so they are accepted on input but
                    // never produced on output.
                    for (final String key : annotation.alternate()) {
                        this.nameToConstant.put(key, constant);
                    }
                }
                this.nameToConstant.put(s, constant);
                // On duplicate keys, a later constant overwrites an earlier one in both read maps.
                this.stringToConstant.put(string, constant);
                this.constantToName.put(constant, s);
            }
        } catch (IllegalAccessException ex) {
            MultiTypeAdapter.throwAssertion(ex);
            // Ends the constructor abruptly in case throwAssertion returns normally, so no partly
            // built adapter is returned.
            throw null;
        }
    }

    @Override
    public final Object read(final JsonReader2 jsonReader) {
        // On this token kind the reader expects nextNull, so the null is consumed and null is
        // returned.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        final String value = jsonReader.nextString();
        final Enum value2 = this.nameToConstant.get(value);
        // Text that matches no serialized or alternate name is tried against toString values, and
        // text unknown to both yields null.
        if (value2 == null) {
            return this.stringToConstant.get(value);
        }
        return value2;
    }

    @Override
    public final void write(final JsonWriter2 jsonWriter, final Object o) {
        final Enum anEnum = (Enum) o;
        String value;
        if (anEnum == null) {
            value = null;
        } else {
            value = this.constantToName.get(anEnum);
        }
        jsonWriter.value(value);
    }
}
