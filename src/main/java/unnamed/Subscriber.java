/*
 * Subscriber extends Sized and declares no members of its own.
 */
package unnamed;

public interface Subscriber extends Sized {}
