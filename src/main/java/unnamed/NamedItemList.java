/*
 * Holds a name and a list of items; the list reference is stored as passed, not copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedItemList
{
    public static final int NONE = 0;
    public final List items;
    public final String name;

    static
    {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public NamedItemList(String name, List items)
    {
        this.name = name;
        this.items = items;
    }
}
