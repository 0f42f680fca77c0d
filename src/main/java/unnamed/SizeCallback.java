package unnamed;

/**
 * Told when AppItem2.storeSize stored a package size that differs from the cached one.
 */
public interface SizeCallback {
    void onSizeUpdated();
}
