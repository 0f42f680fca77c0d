/*
 * Immutable key/value pair with value-based equality, a hash code and a readable string form; both
 * fields take part in all three.
 */
package unnamed;

public final class CustomAttribute extends BaseCustomAttribute {
    public final String value;
    public final String key;

    public CustomAttribute(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    /**
     * Equal when both key and value match by equals; the same instance is equal at once, and
     * anything that is not a BaseCustomAttribute is never equal.
     */
    public boolean equals(Object o) {
        if (o != this) {
            if (o instanceof BaseCustomAttribute) {
                CustomAttribute customAttribute = (CustomAttribute) ((BaseCustomAttribute) o);
                if (this.key.equals(customAttribute.key) && this.value.equals(customAttribute.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hash mixes the key's hash with the constant 1000003, multiplies, then XORs in the
        // value's hash. It uses the same two fields as equals, so equal pairs get equal hashes.
        return (((this.key.hashCode() ^ 1000003) * 1000003) ^ this.value.hashCode());
    }

    public String toString() {
        // Output looks like CustomAttribute{key=color, value=red}.
        String str = this.key;
        String str2 = this.value;
        StringBuilder sb = new StringBuilder();
        sb.append("CustomAttribute{key=");
        sb.append(str);
        sb.append(", value=");
        sb.append(str2);
        sb.append("}");
        return sb.toString();
    }
}
