/*
 * Pairs a StorageFile with a name. Both fields are final and set only in the constructor.
 */
package unnamed;

public final class NamedEntry {
    public final String name;
    public final StorageFile source;

    public NamedEntry(StorageFile file, String name) {
        this.source = file;
        this.name = name;
    }
}
