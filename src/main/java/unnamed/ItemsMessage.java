/*
 * Protocol buffer style message holding a label and a list of strings. The static block creates
 * and registers the default instance. dynamicMethod answers requests by number with a byte 1,
 * schema info, a new instance, a builder, the default instance or the parser.
 */
package unnamed;

import java.util.List;

public final class ItemsMessage extends ProtoMessageBase {
    private static final ItemsMessage DEFAULT_INSTANCE;
    private static volatile ParserHandle PARSER;
    private int bitField0;
    private String label = "";
    private ProtoListRef items = ProtoArrayList.EMPTY_LIST;

    static {
        ItemsMessage itemsMessage = new ItemsMessage();
        DEFAULT_INSTANCE = itemsMessage;
        ProtoMessageBase.registerDefaultInstance(ItemsMessage.class, itemsMessage);
    }

    public static ItemsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The argument is shifted down by one. Unlisted values, including method 2, throw a
        // NullPointerException through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemsMessage();
            case 4:
                return new ContinuationAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER creates the parser once, even with
                // concurrent callers.
                ParserHandle parser = PARSER;
                if (parser == null) {
                    synchronized (ItemsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final List getItems() {
        return items;
    }

    public final void addLabel(String value) {
        // The list may be the shared immutable empty list, so it is copied into a mutable one
        // before anything is appended.
        if (!((BaseProtoList) items).isMutable) {
            items = StringUtils.mutableCopyOf(items);
        }
        items.add("");
    }

    public final void clearLabel(String value) {
        // Bit 0x1 of bitField0 marks the label field as set.
        bitField0 |= 0x1;
        label = "";
    }
}
