/*
 * Runtime instance of the ProtoField annotation for a given tag, with the integer encoding fixed
 * to DEFAULT. equals and hashCode work from tag and encoding, so an instance matches any
 * ProtoField that has the same tag and DEFAULT encoding.
 */
package unnamed;

public final class ProtobufTag implements ProtoField {
    public final int tag;

    public ProtobufTag(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class annotationType() {
        return ProtoField.class;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProtoField) {
                ProtoField other = (ProtoField) o;
                if (tag == other.tag() && IntegerEncoding.DEFAULT.equals(other.intEncoding())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both terms depend only on tag and the fixed encoding, so equal tags always give equal
        // hashes.
        return (tag ^ 0xde0d66) + (IntegerEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final IntegerEncoding intEncoding() {
        return IntegerEncoding.DEFAULT;
    }

    @Override
    public final int tag() {
        return tag;
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + IntegerEncoding.DEFAULT + ")";
    }
}
