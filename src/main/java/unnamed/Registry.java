/*
 * Holds an owner and two separate `HashSet`s. Both start empty in the constructor and are never
 * replaced, since the fields are final.
 */
package unnamed;

import java.util.HashSet;

public final class Registry {
    public final RegistryOwner owner;
    public final HashSet primaryItems;
    public final HashSet secondaryItems;

    public Registry(RegistryOwner owner) {
        this.owner = owner;
        HashSet hashSet = new HashSet();
        this.primaryItems = hashSet;
        HashSet hashSet2 = new HashSet();
        this.secondaryItems = hashSet2;
    }
}
