/*
 * Mutable pair of flags, active and hidden, both false until set.
 */
package unnamed;

final public class SwitchFlags {
    public boolean active;
    public boolean hidden;
}
