/*
 * Abstract AdapterContract implementation that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseAdapter implements AdapterContract {}
