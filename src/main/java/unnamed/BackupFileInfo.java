/*
 * Builds backup file names and parses them back. A name is a date prefix, an item name, a hash and
 * an encoded "c=<millis>" creation stamp, joined by dashes. parse returns null for ".tmp" files,
 * for names without a dot and for names with fewer than four parts.
 */
package unnamed;

import java.util.Calendar;

public final class BackupFileInfo
extends BackupItem {
    public static BackupFileInfo parse(String string) {
        if (!string.endsWith(".tmp")) {
            // 46 is '.', so the text after the last dot is dropped before splitting.
            int n = string.lastIndexOf(46);
            if (n != -1) {
                String[] i = string.substring(0, n).split("-");
                if (i.length >= 4) {
                    BackupFileInfo t = new BackupFileInfo();
                    t.name = i[1];
                    // Middle parts are joined without their dashes, so "D-my-app-h-E.bak" gives
                    // the name "myapp" and the hash "h".
                    for (int count = 2; count < i.length - 2; ++count) {
                        t.name = t.name + i[count];
                    }
                    t.hash = i[i.length - 2];
                    // If the stamp fails to decode, the error is logged and the result keeps its
                    // default timestamp.
                    try {
                        String string2 = new String(FileReader2.decode(i[i.length - 1]));
                        if (string2.startsWith("c=")) {
                            t.timestamp = Long.parseLong(string2.substring(2));
                        }
                    }
                    catch (Exception exception) {
                        Logger2.logException("BackupData", exception);
                    }
                    return t;
                }
            }
        }
        return null;
    }

    public static String buildFileName(String string, String string2, Calendar instance) {
        String h = FileReader2.encode(("c=" + instance.getTimeInMillis()).getBytes());
        // Fields 1, 2 and 5 are Calendar's YEAR, MONTH and DAY_OF_MONTH.
        String format = String.format("%d%02d%02d", instance.get(1), instance.get(2), instance.get(5));
        return format + "-" + string + "-" + string2 + "-" + h;
    }
}
