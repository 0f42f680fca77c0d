package unnamed;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface ValueMapper {
    Object apply(Object obj);
}
