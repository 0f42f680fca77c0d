/*
 * Abstract subclass of StringIndents that adds no members of its own.
 */
package unnamed;

public abstract class BaseTask extends StringIndents {
}
