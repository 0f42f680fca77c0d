/*
 * Lets an implementer expose a Set of keys; the element type is not fixed.
 */
package unnamed;

import java.util.Set;

public interface Keyed {
  Set getKeys();
}
