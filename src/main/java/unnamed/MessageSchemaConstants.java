/*
 * Builds, once at class load, field metadata pairing the STRING and MESSAGE types with the default
 * ItemsMessage.
 */
package unnamed;

public abstract class MessageSchemaConstants {
    public static final FieldInfo messageInfo;
    static {
        FieldType type = FieldType.STRING;
        FieldType type2 = FieldType.MESSAGE;
        messageInfo = new FieldInfo(type, type2, ItemsMessage.getDefaultInstance());
    }
}
