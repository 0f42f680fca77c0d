/*
 * Builder for a list message; addItems calls copyOnWrite before appending every given item to the
 * instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListBuilder extends GeneratedBuilder {
    public ItemListBuilder(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }

    public final void addItems(ArrayList arrayList) {
        this.copyOnWrite();
        ((ListMessage) this.instance).addAllItems(arrayList);
    }
}
