/*
 * Declares an indexed, possibly nested source of string values with per-index enabled state,
 * parents, children and annotations.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    String getName();

    GroupMigrations getSource();

    boolean isEmpty();

    String getValueAt(int index);

    boolean isEnabledAt(int index);

    ItemSource getParent(int index);

    List getChildren(int index);

    boolean isReady();

    int getCount();

    List getAnnotations();

    int indexOf(String insideId);
}
