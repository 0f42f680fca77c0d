/*
 * Single-method callback that runs work and returns its result as an Object.
 */
package unnamed;

public interface Task {
    Object execute();
}
