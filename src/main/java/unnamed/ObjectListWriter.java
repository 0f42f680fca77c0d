/*
 * Shared writer with no state that appends each non-null element, as a ListElement, to the target
 * holder's element list.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectListWriter extends ElementWriter {
  public static final ObjectListWriter INSTANCE = new ObjectListWriter();

  @Override
  public final void addToList(WriteTarget writer, Object element) {
    ListElement listElement = (ListElement) element;
    // Null elements are dropped instead of being added.
    if (listElement != null) {
      ArrayList elements = (ArrayList) writer.holder.elements;
      elements.add((ListElement) element);
    }
  }
}
