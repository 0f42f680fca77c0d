/*
 * Builder step that appends an ItemEntry to the wrapped ItemListMessage, calling ensureMutable
 * first so the message may be written.
 */
package unnamed;

public final class AddItemBuilder
extends LiteProtoBuilder {
    public AddItemBuilder(LiteProtoMessage liteProtoMessage) {
        super(liteProtoMessage);
    }

    public final void addItem(ItemEntry itemEntry) {
        this.ensureMutable();
        ItemListMessage itemListMessage = (ItemListMessage)this.message;
        ItemListMessage.add(itemListMessage, itemEntry);
    }
}
