/*
 * Keeps a list of entries that re-sorts itself in onChanged according to mode2, which picks one of
 * three sorting schemes, together with the inherited mode. Constructors fix mode2 and may default
 * mode to ByTime. compareEntries orders group items with categories first, and the contains
 * helpers scan the elements for a group id, a package name or a matching set of file names.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

public class SortableList extends ObservableArrayList {
    public final int mode2;

    // the byte parameter only tells this constructor apart from (int, int)
    public SortableList(int objectsType, byte unused) {
        super();
        mode2 = objectsType;
        // With objectsType 1 the inherited mode is kept; any other value, e.g. 0, starts in
        // ByTime.
        switch (objectsType) {
            case 1:
                break;
            default:
                mode = SortMode.ByTime;
                break;
        }
    }

    public SortableList(int size, int objectsType) {
        super(size);
        mode2 = objectsType;
        // Here the kept value is 2, unlike the byte constructor, so SortableList(10, 1) starts in
        // ByTime.
        switch (objectsType) {
            case 2:
                break;
            default:
                mode = SortMode.ByTime;
                break;
        }
    }

    public SortableList(Collection collection) {
        super(collection);
        // mode2 2 sends onChanged to the default branch, with mode left as inherited.
        mode2 = 2;
    }

    /**
     * Category items come before non-category ones and order by sortIndex difference, e.g.
     * sortIndex 3 against 5 gives -2; two non-category items order by title, ignoring case.
     */
    public static int compareEntries(AppGroupItem info1, AppGroupItem info2) {
        if (info1.second instanceof GroupCategory) {
            if (!(info2.second instanceof GroupCategory)) {
                return -1;
            }
            return info1.second.sortIndex - info2.second.sortIndex;
        } else if (!(info2.second instanceof GroupCategory)) {
            return info1.second.getTitle().compareToIgnoreCase(info2.second.getTitle());
        } else {
            return 1;
        }
    }

    @Override
    public boolean onChanged() {
        // Returns true when the list was sorted or needed no sort, false for an unsupported mode
        // or when sorting throws.
        switch (mode2) {
            // mode2 0 handles only ByTime; None skips sorting and still returns true.
            case 0: {
                if (mode != SortMode.None) {
                    try {
                        if (mode == SortMode.ByTime) {
                            Collections.sort(this, new SortComparator(2));
                        } else {
                            return false;
                        }
                    } catch (Exception ignored) {
                        return false;
                    }
                }
                return true;
            }
            // mode2 1 handles ByLabel and Manual, passing the list itself to the comparator.
            case 1: {
                if (mode != SortMode.None) {
                    try {
                        if (mode == SortMode.ByLabel) {
                            Collections.sort(this, new SortComparator(this, 5));
                        } else if (mode == SortMode.Manual) {
                            Collections.sort(this, new SortComparator(this, 6));
                        } else {
                            return false;
                        }
                    } catch (Exception ignored) {
                        return false;
                    }
                }
                return true;
            }
            default: {
                try {
                    // Other mode2 values let BackupXmlHelper sort by mode and direction first; if
                    // it reports false, only Manual falls back to a comparator sort.
                    if (!BackupXmlHelper.sortByMode(this, mode, direction)) {
                        if (mode != SortMode.Manual) {
                            return false;
                        }
                        Collections.sort(this, new SortableListComparator(2, this));
                    }
                    return true;
                } catch (Exception e) {
                    // Only this branch logs the exception before returning false.
                    Logger2.log(e);
                }
                return false;
            }
        }

    }

    public boolean containsGroup(AppGroup group) {
        final int size = size();
        for (int i = 0; i < size; i++) {
            // Each element must be an AppGroupItem, or the cast throws.
            final AppGroupItem groupInfo = (AppGroupItem) get(i);
            if (groupInfo.second.groupId == group.groupId) {
                return true;
            }
        }
        return false;
    }

    public boolean containsPackage(AppItem2 appEntry) {
        final int size = size();
        for (int i = 0; i < size; i++) {
            final AppInfo2 info = (AppInfo2) get(i);
            // Calls equals on appEntry.packageName, so that name must be non-null.
            if (appEntry.packageName.equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches when sizes are equal and every file name here has a case-insensitive match in the
     * other list; duplicates are not counted, so names [a, a] match [a, b].
     */
    public boolean containsAllNames(SortableList appInfoList) {
        if (size() == appInfoList.size()) {
            final int size = size();
            for (int i = 0; i < size; i++) {
                final BackupItem appInfo1 = (BackupItem) get(i);
                boolean hasName = false;
                final int size2 = appInfoList.size();
                for (int j = 0; j < size2; j++) {
                    final BackupItem appInfo2 = (BackupItem) appInfoList.get(j);
                    if (appInfo2.file.getName().compareToIgnoreCase(appInfo1.file.getName()) == 0) {
                        hasName = true;
                    }
                }
                if (!hasName) return false;
            }
            return true;
        }
        return false;
    }
}
