package unnamed;

import java.util.Comparator;

/**
 * Orders apps for one sort mode (BackupXmlHelper.sortByMode), by kind: 0 newest install first,
 * 1 label, 2 most recently used first, 3 most launched first, 4 largest first. Ties go by label.
 * direction is the list's (ObservableArrayList.direction): 1, or -1 for the reversed order.
 */
public final class ModeComparator implements Comparator {
    public final int kind;
    public int direction;

    public ModeComparator(int kind) {
        this.kind = kind;
    }

    public static int compareLabels(AppInfo a, AppInfo b) {
        String l1 = a.getLabel();
        String l2 = b.getLabel();
        if (l1 == null) {
            return l2 == null ? 0 : 1;
        }
        return l2 == null ? -1 : l1.compareToIgnoreCase(l2);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        AppInfo a = (AppInfo) obj1;
        AppInfo b = (AppInfo) obj2;
        int result;
        switch (this.kind) {
            case 0:
                result = Long.compare(b.getInstallTime(), a.getInstallTime());
                break;
            case 2:
                result = Long.compare(b.getUsageSource().lastUsageTime, a.getUsageSource().lastUsageTime);
                break;
            case 3:
                result = Integer.compare(b.getUsageSource().launchCount, a.getUsageSource().launchCount);
                break;
            case 4:
                result = Long.compare(b.getSizeBytes(), a.getSizeBytes());
                break;
            default:
                result = 0;
                break;
        }
        return direction * (result != 0 ? result : compareLabels(a, b));
    }
}
