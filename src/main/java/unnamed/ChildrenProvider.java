package unnamed;

/**
 * Marks an nd0 that can return an array of nd0 children.
 */
public interface ChildrenProvider extends nd0 {

    nd0[] getChildren();
}
