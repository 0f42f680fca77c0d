/*
 * Writes the values of a repeated field into an entry context, and kind 0 writes nothing. For
 * other kinds, a field not marked packed is passed to StringUtils.throwIllegalState. A packed
 * field goes to its own visitAll, unless it is deprecated and the pooled recursion guard is deeper
 * than 20; in that case each value is added directly under the field name.
 */
package unnamed;

import java.util.Iterator;

public final class MapEntryEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    private final void skipEntries(IdentifiedField identifiedField, Iterator it, EntryEncoderContext entryEncoderContext) {
    }

    public final void encodeEntries(IdentifiedField identifiedField, Iterator it, EntryEncoderContext entryEncoderContext) {
        switch (this.kind) {
            case 0:
                break;
            default:
                if (identifiedField.packed) {
                    if (identifiedField.deprecated && ((RecursionDepthGuard) RecursionDepthGuard.POOL.get()).depth > 20) {
                        while (it.hasNext()) {
                            entryEncoderContext.add(it.next(), identifiedField.name);
                        }
                        break;
                    }
                    identifiedField.visitAll(it, entryEncoderContext);
                    break;
                }
                StringUtils.throwIllegalState("non repeating key");
                break;
        }
    }
}
