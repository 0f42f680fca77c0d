/*
 * Mutable holder for one untyped ArrayList of items.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemBatch {
    public ArrayList items;
}
