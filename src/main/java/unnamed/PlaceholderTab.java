/*
 * Empty final subclass of CancellableTask that adds no members.
 */
package unnamed;

public final class PlaceholderTab extends CancellableTask
{

}
