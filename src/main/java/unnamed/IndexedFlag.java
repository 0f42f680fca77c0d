/*
 * Mutable pair of an index and a selected flag, with no behaviour.
 */
package unnamed;

public final class IndexedFlag
{
	public int index;
	public boolean selected;
}
