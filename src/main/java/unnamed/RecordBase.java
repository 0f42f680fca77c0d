/*
 * Record base that rejects a descriptor whose values are null and then keeps it. One constructor
 * links to a parent record and the other to a UUID and parent id. createRecord merges the
 * descriptor with this record's getExtras() through SpanExtras.merge.
 */
package unnamed;

import java.util.UUID;

public abstract class RecordBase extends BaseRecord {
    public final SpanExtras descriptor;

    public RecordBase(final String recordName, final BaseRecord parent, final SpanExtras descriptor, final RecordOptions proto) {
        super(recordName, parent, proto);
        Logger2.checkNotNull(descriptor.values);
        this.descriptor = descriptor;
    }

    public RecordBase(final String identifier, final UUID id, final String parentId, final SpanExtras descriptor, final RecordOptions proto) {
        super(identifier, id, parentId, proto);
        Logger2.checkNotNull(descriptor.values);
        this.descriptor = descriptor;
    }

    @Override
    public final SpanExtras createRecord() {
        return SpanExtras.merge(this.descriptor, this.getExtras());
    }
}
