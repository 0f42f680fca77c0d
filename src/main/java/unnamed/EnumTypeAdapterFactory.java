/*
 * Supplies Gson adapters for enum types only.
 */
package unnamed;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class rawType = typeToken.rawType;
        // Returns null for non-enum types and for Enum itself, so Gson tries other factories.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // A constant with its own class body is an anonymous subclass for which isEnum() is false,
        // so its declaring enum is used.
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return new EnumTypeAdapter(rawType);
    }
}
