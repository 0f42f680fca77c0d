package unnamed;

/**
 * Builds the package items of the app registry.
 */
public final class EntityFactory {

    public AppItem2 createPackage(final String packageName) {
        return new AppItem2(packageName);
    }
}
