/*
 * Builds a SortedArraySet from elements collected in the inherited growable array. build sorts the
 * filled part with the comparator, removes neighbours that compare equal, and wraps what is left.
 * Afterwards the builder's size is reset to the set's size, and forceCopy is set once the array
 * has been passed on.
 */
package unnamed;

import java.util.Arrays;

public final class SortedSetBuilder extends GrowableArrayBuilder {
	public final ElementOrder comparator;

	public SortedSetBuilder() {
		super(4);
		this.comparator = ElementOrder.DEFAULT;
	}

	public final SortedArraySet build() {
		Object[] contents = (Object[]) this.contents;
		int count = this.size;
		ElementOrder order = this.comparator;
		SortedArraySet result;
		// An empty builder yields the shared EMPTY set for the default order, or a new empty set
		// that carries a custom order.
		if (count == 0) {
			if (ElementOrder.DEFAULT != order) {
				result = new SortedArraySet(ArrayBackedList.EMPTY, order);
			} else {
				result = SortedArraySet.EMPTY;
			}
		} else {
			BackupXmlHelper.checkNotNullElements(count, contents);
			Arrays.sort(contents, 0, count, order);
			int unique = 1;

			// Drop elements that compare equal to the previous kept one
			for(int index = 1; index < count; ++index) {
				Object element = contents[index];
				// For example, sorted [1, 2, 3, 3] keeps 2 and 3 at indexes 1 and 2 and skips the
				// second 3, so unique ends at 3.
				if (order.compare(element, contents[unique - 1]) != 0) {
					contents[unique++] = element;
				}
			}

			// Clears the slots past the kept elements. The array is trimmed only when less than
			// half of it is in use.
			Arrays.fill(contents, unique, count, (Object) null);
			if (unique < contents.length / 2) {
				contents = Arrays.copyOf(contents, unique);
			}

			result = new SortedArraySet(ea0.j(unique, contents), order);
		}

		this.size = result.elements.size();
		this.forceCopy = true;
		return result;
	}
}
