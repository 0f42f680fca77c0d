/*
 * Copies an Iterable into a collection, in bulk for Collection sources, else element by element.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class CollectionHelper extends CollectionBase {
  public static void addAllTo(Iterable elements, AbstractCollection collection) {
    // Fails with NullPointerException on a null source before anything is added.
    elements.getClass();
    if (elements instanceof Collection) {
      collection.addAll((Collection) elements);
    } else {
      for (Object element : elements) collection.add(element);
    }
  }
}
