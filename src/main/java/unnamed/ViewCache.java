package unnamed;

import java.util.ArrayList;

/** Recycled views of a GridLayoutView (rows or item cells), taken back out when rows are rebuilt. */
public final class ViewCache {
    public final ArrayList cached = new ArrayList();
}
