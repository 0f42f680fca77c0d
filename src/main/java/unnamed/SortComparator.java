/*
 * One Comparator whose kind field selects among many unrelated orderings. Each ordering casts both
 * arguments to the type it expects, so a wrong type throws ClassCastException. Kind 14, kind 16
 * and any other unlisted value fall to the default, which compares Long values; ID_COMPARATOR
 * reaches it through kind 16.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class SortComparator implements Comparator {
    public static final SortComparator ID_COMPARATOR = new SortComparator(16);
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    public SortComparator(SortableList list, int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        int kind = this.kind;
        int result = 0;
        // order starts at -1, so the branches in kinds 6 and 10 that never assign it put obj1
        // first.
        int order = -1;
        switch(kind) {
            // Labels compare ignoring case, with null labels last: null vs "a" gives 1, "a" vs
            // null gives -1, and two nulls give 0.
            case 0: {
                AppInfo2 first = (AppInfo2) obj1;
                AppInfo2 second = (AppInfo2) obj2;
                String label1 = ((AppInfo) first).label;
                String label2 = ((AppInfo) second).label;
                if (label1 == null) {
                    if (label2 != null) {
                        result = 1;
                    }
                } else if (label2 == null) {
                    result = -1;
                } else {
                    result = label1.compareToIgnoreCase(label2);
                }
                return result;
            }
            case 1: {
                // GroupCategory groups come before all others and order among themselves by
                // sortIndex difference. Other groups order by title ignoring case, with null
                // titles last and two null titles equal.
                AppGroup group1 = (AppGroup) obj1;
                AppGroup group2 = (AppGroup) obj2;
                if (!(group1 instanceof GroupCategory)) {
                    if (!(group2 instanceof GroupCategory)) {
                        String title1 = group1.getTitle();
                        String title2 = group2.getTitle();
                        if (title1 != null) {
                            if (title2 == null) {
                                return -1;
                            }
                            return title1.compareToIgnoreCase(title2);
                        }
                        if (title2 == null) {
                            return result;
                        }
                    }
                    // Reached when obj2 is a GroupCategory and obj1 is not, or when title1 is null
                    // and title2 is not; both cases put obj1 after obj2.
                    return 1;
                }
                if (group2 instanceof GroupCategory) {
                    return group1.sortIndex - group2.sortIndex;
                }
                return -1;
            }
            case 2: {
                BackupItem item1 = (BackupItem) obj1;
                // The arguments are swapped so newer timestamps sort first: timestamps 100 and 200
                // give 1.
                return Long.compare(((BackupItem) obj2).timestamp, item1.timestamp);
            }
            case 3: {
                String first = (String) obj1;
                String second = (String) obj2;
                // A null string throws NullPointerException here.
                first.getClass();
                second.getClass();
                // Walks from index 4 up to the shorter length, and the first differing character
                // decides; otherwise the shorter string comes first. Example: "abcdX1" vs "zzzzX2"
                // match at index 4 and differ at index 5, giving -1. Strings of four characters or
                // fewer compare only by length.
                int min = Math.min(first.length(), second.length());
                // characters before index 4 are not compared
                int index = 4;
                while (true) {
                    if (index >= min) {
                        int length1 = first.length();
                        int length2 = second.length();
                        if (length1 == length2) {
                            return result;
                        }
                        if (length1 >= length2) {
                            break;
                        }
                        return -1;
                    }
                    char ch1 = first.charAt(index);
                    char ch2 = second.charAt(index);
                    if (ch1 == ch2) {
                        index++;
                        continue;
                    }
                    if (Character.compare(ch1, ch2) >= 0) {
                        break;
                    }
                    return -1;
                }
                return 1;
            }
            case 4: {
                LinkItem link1 = (LinkItem) obj1;
                LinkItem link2 = (LinkItem) obj2;
                // Case-insensitive title order; kinds 9 and 11 do the same on label and key, while
                // kind 7 compares appName case-sensitively.
                return link1.title.compareToIgnoreCase(link2.title);
            }
            case 5:
                return SortableList.compareEntries((AppGroupItem) obj1, (AppGroupItem) obj2);
            case 6: {
                AppGroupItem item1 = (AppGroupItem) obj1;
                AppGroupItem item2 = (AppGroupItem) obj2;
                // A missing position counts as -1, and items at -1 go after items with a higher
                // position. Two other positions order by their difference, so 3 and 7 give -4.
                // Equal positions, including two missing ones, fall back to
                // SortableList.compareEntries.
                Integer position1 = item1.position;
                int index1;
                if (position1 != null) {
                    index1 = position1;
                } else {
                    index1 = -1;
                }
                Integer position2 = item2.position;
                int index2;
                if (position2 != null) {
                    index2 = position2;
                } else {
                    index2 = -1;
                }
                if (index1 == -1 && index2 > -1) {
                    order = 1;
                } else if (index1 <= -1 || index2 != -1) {
                    if (index1 == index2) {
                        order = SortableList.compareEntries(item1, item2);
                    } else {
                        order = index1 - index2;
                    }
                }
                return order;
            }
            case 7: {
                IconPack pack1 = (IconPack) obj1;
                IconPack pack2 = (IconPack) obj2;
                return pack1.appName.compareTo(pack2.appName);
            }
            case 8:
                // Natural ordering; the two arguments must be mutually Comparable.
                return ((Comparable) obj1).compareTo((Comparable) obj2);
            case 9: {
                ShortcutGroup item1 = (ShortcutGroup) obj1;
                ShortcutGroup item2 = (ShortcutGroup) obj2;
                return item1.label.compareToIgnoreCase(item2.label);
            }
            case 10: {
                StorageFile file1 = (StorageFile) obj1;
                StorageFile file2 = (StorageFile) obj2;
                // Directories sort before files; within the same kind, names compare
                // case-sensitively.
                if (!file1.isDirectory() || file2.isDirectory()) {
                    if (!file1.isDirectory() && file2.isDirectory()) {
                        order = 1;
                    } else {
                        order = file1.getName().compareTo(file2.getName());
                    }
                }
                return order;
            }
            case 11: {
                LabelItem label1 = (LabelItem) obj1;
                LabelItem label2 = (LabelItem) obj2;
                return label1.key.compareToIgnoreCase(label2.key);
            }
            case 12: {
                View view1 = (View) obj1;
                View view2 = (View) obj2;
                // Orders views top to bottom by their current top coordinate.
                return view1.getTop() - view2.getTop();
            }
            case 13: {
                HashMap map1 = (HashMap) obj1;
                HashMap map2 = (HashMap) obj2;
                // Compares the String stored under the key simpleName in each map.
                return ((String) map1.get("simpleName")).compareTo((String) map2.get("simpleName"));
            }
            case 15:
                // Orders Map.Entry objects by their String keys, case-sensitively.
                return ((String) ((Map.Entry) obj1).getKey()).compareTo((String) ((Map.Entry) obj2).getKey());
            default: {
                Long second = (Long) obj2;
                return Long.compare((Long) obj1, second);
            }
        }
    }
}
