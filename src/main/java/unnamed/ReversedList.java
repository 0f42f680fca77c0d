/*
 * Reversed view over another ReversibleList: view index i maps to source index size - 1 - i, and
 * reverse() returns the source.
 */
package unnamed;

public final class ReversedList extends ReversibleList {
   public final transient ReversibleList source;

   public ReversedList(ReversibleList forward) {
      this.source = forward;
   }

   @Override
   public final boolean contains(Object object) {
      return this.source.contains(object);
   }

   @Override
   public final ReversibleList reverse() {
      return this.source;
   }

   @Override
   public final ReversibleList subList(int fromIndex, int toIndex) {
      FileReader2.checkPositionIndexes(fromIndex, toIndex, this.size());
      // Example: with size 5, subList(1, 3) takes the source range 2 to 4 and reverses it, giving
      // view elements 1 and 2.
      return this.source.subList(this.size() - toIndex, this.size() - fromIndex).reverse();
   }

   @Override
   public final Object get(int index) {
      FileReader2.checkElementIndex(index, this.size());
      return this.source.get(this.size() - 1 - index);
   }

   @Override
   public final int indexOf(Object object) {
      // The source's last occurrence is the view's first; with size 4, source index 3 becomes view
      // index 0.
      int i = this.source.lastIndexOf(object);
      return i >= 0 ? this.size() - 1 - i : -1;
   }

   @Override
   public final int lastIndexOf(Object object) {
      int i = this.source.indexOf(object);
      return i >= 0 ? this.size() - 1 - i : -1;
   }

   @Override
   public final int size() {
      return this.source.size();
   }
}
