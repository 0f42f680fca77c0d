package unnamed;

/**
 * Chooses which entries StorageFile.listFiles returns, by name and kind.
 */
public interface StorageFileFilter {
    boolean accept(String name, boolean isDirectory);
}
