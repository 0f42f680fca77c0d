/*
 * A value key built from two ItemLists and a UUID. Equality and hashing use all three, while
 * toString joins only the first list's elements with " -> ".
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

public final class ResourceKey {
    public final ItemList first, second;
    public final UUID uuid;

    public ResourceKey(ItemList first, ItemList second, UUID uuid) {
        this.first = first;
        this.second = second;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;

        if (o instanceof ResourceKey other)
            return first.equals(other.first) && second.equals(other.second) && uuid.equals(other.uuid);

        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in with xor and then multiplied by 1000003, so field order matters;
        // swapping first and second usually changes the hash.
        int i = 1000003;
        i ^= first.hashCode();
        i *= 1000003;
        i ^= second.hashCode();
        i *= 1000003;
        i ^= uuid.hashCode();
        i *= 1000003;
        return i;
    }

    @Override
    public final String toString() {
        return TextUtils.join(" -> ", first);
    }
}
