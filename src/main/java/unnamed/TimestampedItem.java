/*
 * BinaryHeap subclass that adds one mutable long timestamp field.
 */
package unnamed;

public final class TimestampedItem extends BinaryHeap {

	public long timestamp;
}
