/*
 * List of ActionItem entries with a title and a selected index; findItemById scans in order and
 * returns the first item with the id, or null.
 */
package unnamed;

import java.util.ArrayList;

public final class TabList extends ArrayList<ActionItem>
{
    public int selectedIndex;
    public String title;

    /**
     * Stores the index without checking it against size.
     */
    public final void select(int index)
    {
        selectedIndex = index;
    }

    public final ActionItem findItemById(int id)
    {
        int i = 0;

        for (int j = size(); i < j; i++)
        {
            ActionItem item = get(i);

            if (item.id == id)
            {
                return item;
            }
        }

        return null;
    }
}
