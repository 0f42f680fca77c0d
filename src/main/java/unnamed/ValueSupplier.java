/*
 * Contract for anything that yields an Object on demand through get.
 */
package unnamed;

public interface ValueSupplier
{
    Object get();
}
