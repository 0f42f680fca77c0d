/*
 * Describes a named, typed field. It checks the name's spelling, keeps packed and deprecated
 * flags, and builds a 64-bit bloom mask from the instance's identity hash. visit and visitAll
 * write values into an EntryEncoderContext under the field's name.
 */
package unnamed;

import java.util.Iterator;

public class IdentifiedField {
    public final long bloomMask;
    public final String name;
    public final boolean packed;
    public final boolean deprecated;
    public final Class type;

    /**
     * The name must start with an ASCII letter and go on with ASCII letters, digits or
     * underscores, so "count_2" passes and "2count" or "a-b" fails. An empty string throws from
     * charAt(0) before any check runs.
     */
    public IdentifiedField(String str, Class cls, boolean packed, boolean deprecated) {
        int i;
        char charAt = str.charAt(0);
        if ((charAt < 'a' || charAt > 'z') && (charAt < 'A' || charAt > 'Z')) {
            Errors.fail("identifier must start with an ASCII letter: ".concat(str));
            // The throw after Errors.fail makes sure the constructor never goes on with a name
            // that failed the check.
            throw null;
        }
        for (int i2 = 1; i2 < str.length(); i2++) {
            char charAt2 = str.charAt(i2);
            if ((charAt2 < 'a' || charAt2 > 'z') && (charAt2 < 'A' || charAt2 > 'Z') && (charAt2 < '0' || charAt2 > '9')
                    && charAt2 != '_') {
                Errors.fail("identifier must contain only ASCII letters, digits or underscore: ".concat(str));
                throw null;
            }
        }
        this.name = str;
        this.type = cls;
        this.packed = packed;
        this.deprecated = deprecated;
        // Sets five bits chosen from the identity hash, six bits at a time
        int identityHashCode = System.identityHashCode(this);
        // Uses the low 30 bits of the hash, so two slices can pick the same bit and leave fewer
        // than five set; a hash of 0 picks bit 0 five times, giving a mask of 1. The mask comes
        // from the identity hash, so two fields with the same name usually get different masks.
        long j = 0;
        for (i = 0; i < 5; i++) {
            j |= 1L << (identityHashCode & 63);
            identityHashCode >>>= 6;
        }
        this.bloomMask = j;
    }

    /**
     * Encodes each remaining element in iteration order, all under this field's one name, and
     * leaves the iterator used up.
     */
    public void visitAll(Iterator it, EntryEncoderContext entryEncoderContext) {
        while (it.hasNext()) {
            visit(it.next(), entryEncoderContext);
        }
    }

    public void visit(Object obj, EntryEncoderContext entryEncoderContext) {
        entryEncoderContext.encode(obj, this.name);
    }

    /**
     * Output has the form class/name[type], for example
     * unnamed.IdentifiedField/count[java.lang.Integer].
     */
    public final String toString() {
        String name2 = getClass().getName();
        String name3 = this.type.getName();
        String str = this.name;
        StringBuilder sb = new StringBuilder(name2.length() + 1 + 1 + name3.length() + 1 + str.length() + 1);
        sb.append(name2);
        sb.append("/");
        sb.append(str);
        sb.append("[");
        sb.append(name3);
        sb.append("]");
        return sb.toString();
    }
}
