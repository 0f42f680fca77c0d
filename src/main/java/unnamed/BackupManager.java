package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * What target holds and what pending means depend on the use. For writeTo, pending true means
 * nothing has been written yet. For logBillingEvent, pending true means initialization failed.
 */
public class BackupManager implements Serializer {
    public static final int[] historyLimits = {1, 2, 3, 4, 5, 7, 10, 15, 20, 25, 30, 40, 50};
    /**
     * Built with error=true, so pending is true and target is null.
     */
    public static final BackupManager EMPTY = new BackupManager(true, null, null);
    /**
     * Static, so shared by every instance. Only checkStorage sets it, and nothing here clears it.
     */
    public static boolean storageReady = false;
    public static boolean localStorageReady = false;

    public Object target; // StorageFile, StringBuilder, JsonCharBuffer or ApkImportFooter, by use
    public boolean pending;

    public BackupManager(Object target) {
        this.target = target;
        pending = true;
    }

    /**
     * The message is not stored. error goes into pending and the exception into target;
     * fromMessage and fromError both pass false.
     */
    public BackupManager(boolean error, String message, Exception e) {
        pending = error;
        target = e;
    }

    public BackupManager() {}

    /**
     * Drops entries from the tail, deleting each backup file, until the list holds at most the
     * limit, so the list must keep the entries to discard at its end. A positive label.sortOrder
     * is the limit; otherwise the preference is used. Returns true only if something was removed,
     * so an empty list gives false. Example: a limit of 3 with 5 entries deletes the last 2 and
     * returns true.
     */
    public static boolean trimHistory(final LabelItem label, final SortableList list) {
        boolean isCorrect = false;
        if (list.size() != 0) {
            int historyLimit = label.sortOrder;
            if (historyLimit <= 0) {
                historyLimit = ContextHelper.preferences.getInt(1, "pref_rep_backup_history");
            }
            while (list.size() > historyLimit) {
                ((BackupItem) list.get(list.size()-1)).file.delete();
                // The file is deleted before its entry is removed. The loop condition re-reads the
                // size each time.
                list.remove(list.size()-1);
                isCorrect = true;
            }
        }
        return isCorrect;
    }

    /**
     * Resolves the "Backups" folder under the app home path. If reading the preference throws, the
     * default home is used instead.
     */
    public static StorageFile defaultBackupDir() {
        StorageFile result;
        String preferredPath;
        try {
            preferredPath = ContextHelper.preferences.getStringPref("pref_app_home_path", AppPaths.getDefaultHome());
        } catch (Exception e) {
            preferredPath = AppPaths.getDefaultHome();
        }
        result = StorageFile.fromPathOrUri(KeyProvider.get((DelegatingHandler) DatabaseHolder.instance.handler), preferredPath, "Backups", true, false);
        return result;
    }

    /**
     * Only plain files are considered; subdirectories are skipped. allItems selects the
     * BackupFileName parser, otherwise BackupFileInfo. Names that parse to nothing and contain
     * ".tmp" are deleted; other names are ignored. Any exception is logged and ends the scan,
     * leaving the items already added.
     */
    public static void collectBackups(final StorageFile file, final SortableList items, final boolean allItems) {
        ArrayList<StorageFile> files;
        try {
            files = file.listFiles(null);
            for (StorageFile dir : files) {
                if (!dir.isDirectory()) {
                    BackupItem backup = allItems ? BackupFileName.parse(dir.getName()) : BackupFileInfo.parse(dir.getName());
                    if (backup != null) {
                        backup.size = dir.length();
                        backup.file = dir;
                        items.add(backup);
                    } else if (dir.getName().matches(".*[.]tmp[.]?.*")) {
                        dir.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError("BackupStorage", e);
        }
    }

    public static BackupManager fromMessage(final String message) {
        return new BackupManager(false, message, null);
    }

    public static BackupManager fromError(final String message, final Exception e) {
        return new BackupManager(false, message, e);
    }

    /**
     * Joins ints with ", " and no leading separator: writing 3 and then 5 gives "3, 5". pending
     * must start true for this to work.
     */
    @Override
    public void writeTo(final QueueFileInputStream output, final int data) {
        StringBuilder builder = (StringBuilder) target;
        if (pending) {
            pending = false;
        } else {
            builder.append(", ");
        }
        builder.append(data);
    }

    /**
     * A side is re-read from disk only when trimming deleted something. The label folder is
     * resolved at most once and shared by both sides.
     */
    public void fillBackupLists(LabelItem label) {
        String key = label.key;
        StorageFile labelRootDir = null;
        if (trimHistory(label, label.copyPrimaryItems())) {
            labelRootDir = StorageFile.child((StorageFile) target, key, true, false);
            label.setPrimaryItems(listLocalBackups(labelRootDir));
        }
        if (trimHistory(label, label.copySecondaryItems())) {
            if (labelRootDir == null) {
                labelRootDir = StorageFile.child((StorageFile) target, key, true, false);
            }
            label.setSecondaryItems(listDataBackups(labelRootDir));
        }
    }

    /**
     * Result codes: 0 ready, 1 no target, 2 folder cannot be created or written, 3 write
     * permission missing.
     */
    public int checkStorage() {
        int requestResult = 0;
        if (storageReady && ((StorageFile) target).exists2() && ((StorageFile) target).canWrite()) {
            requestResult = 0;
        } else if ((StorageFile) target == null) {
            requestResult = 1;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R || ContextHelper.instance.application.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            boolean result = true;
            if (!((StorageFile) target).exists2()) {
                result = ((StorageFile) target).mkdirs2();
            }
            if (result) {
                if (!((StorageFile) target).canWrite()) {
                    // Falls back to the default folder only when local storage was initialized and
                    // the current target is empty. Writability is then checked again on the new
                    // target.
                    if (localStorageReady && ((StorageFile) target).isEmpty()) {
                        target = defaultBackupDir();
                    }
                    if (!((StorageFile) target).canWrite()) {
                        requestResult = 2;
                    }
                }
                // Only a fully successful check marks the shared flag and registers the path.
                if (requestResult == 0) {
                    storageReady = true;
                    StorageFile.fromPath(ContextHelper.instance.application, ((StorageFile) target).getAbsolutePath2());
                }
            } else {
                requestResult = 2;
            }
        } else {
            requestResult = 3;
        }
        return requestResult;
    }

    /**
     * Runs when external storage is mounted or is not removable. localStorageReady is set only if
     * the default folder exists.
     */
    public void initLocalPath() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            target = defaultBackupDir();
            if (((StorageFile) target).exists2()) {
                localStorageReady = true;
                if (((StorageFile) target).getAbsolutePath2() == null) {
                    StorageFile dir = (StorageFile) target;
                    File file = dir.file;
                    // Without an absolute path the folder is not registered. The warning records
                    // the File path, or the SAF or target URI.
                    Logger2.logWarning("BackupStorage", "Unable to init local path from Path",
                            new String[][]{{"Info", file != null ? "File=" + file.getAbsolutePath()
                                    : dir.safFile != null ? "SAFFile=" + dir.getUriString() : "TargetUri=" + dir.getUriString()}}, null);
                } else {
                    StorageFile.fromPath(ContextHelper.instance.application, ((StorageFile) target).getAbsolutePath2());
                }
            }
        }
    }

    public synchronized boolean isStorageReady() {
        return storageReady;
    }

    public void setBackupsFrom(LabelItem label, StorageFile file) {
        label.setPrimaryItems(listLocalBackups(file));
        label.setSecondaryItems(listDataBackups(file));
    }

    public void markInitialized() {
        pending = false;
    }

    public void writeChar(char c) {
        JsonCharBuffer buffer = (JsonCharBuffer) target;
        // Grows the buffer for one char before the append, which reads chars back from the buffer.
        buffer.ensureCapacity(buffer.size, 1);
        ((char[]) buffer.chars)[buffer.size++] = c;
    }

    /**
     * Writes s wrapped in double quotes. The fast path copies it whole and then scans. On the
     * first char that needs escaping, output is rewritten from that point: code 0 copies the char,
     * 1 substitutes replacements[ch], and any other code writes a backslash followed by that code
     * as a char. Chars beyond the table are never escaped.
     */
    public void writeQuoted(String s) {
        JsonCharBuffer buffer = (JsonCharBuffer) target;
        // Reserves room for the text plus both quotes, which is enough only if nothing is escaped.
        buffer.ensureCapacity(buffer.size, s.length() + 2);
        char[] chars = (char[]) buffer.chars;
        int start = buffer.size;
        int from = start + 1;
        chars[start] = '"';
        int length = s.length();
        s.getChars(0, length, chars, from);
        int end = length + from;
        // copy as-is unless some character needs escaping
        for (int pos = from; pos < end; pos++) {
            char ch = chars[pos];
            byte[] codes = JsonEscapes.codes;
            if (ch < codes.length && codes[ch] != 0) {
                // re-encode from the first character that needs escaping
                int sourceLength = s.length();
                for (int index = pos - from; index < sourceLength; index++) {
                    // Escapes lengthen the output past the first reservation, so room is ensured
                    // on every char.
                    buffer.ensureCapacity(pos, 2);
                    char next = s.charAt(index);
                    byte code = next < JsonEscapes.codes.length ? JsonEscapes.codes[next] : 0;
                    if (code == 0) {
                        ((char[]) buffer.chars)[pos++] = next;
                    } else if (code == 1) {
                        String replacement = JsonEscapes.replacements[next];
                        buffer.ensureCapacity(pos, replacement.length());
                        replacement.getChars(0, replacement.length(), (char[]) buffer.chars, pos);
                        pos += replacement.length();
                        buffer.size = pos;
                    } else {
                        // Re-read the array because ensureCapacity may have replaced it. The local
                        // chars array is stale after any growth.
                        char[] out = (char[]) buffer.chars;
                        out[pos] = '\\';
                        out[pos + 1] = (char) code;
                        pos += 2;
                        buffer.size = pos;
                    }
                }
                buffer.ensureCapacity(pos, 1);
                ((char[]) buffer.chars)[pos] = '"';
                buffer.size = pos + 1;
                return;
            }
        }
        // No escaping was needed, so the closing quote goes right after the copied text.
        chars[end] = '"';
        buffer.size = end + 1;
    }

    /**
     * Returns null, not an empty list, when target is null or the folder is missing, so callers
     * can tell "no folder" from "no backups".
     */
    public SortableList listLocalBackups(final StorageFile localRootDir) {
        SortableList backups = null;
        if (target != null && localRootDir.exists2()) {
            backups = new SortableList(0, (byte) 0);
            collectBackups(localRootDir, backups, true);
        }
        return backups;
    }

    /**
     * Looks in the "data" subfolder using the BackupFileInfo parser, and returns null when that
     * folder is missing.
     */
    public SortableList listDataBackups(final StorageFile localRootDir) {
        SortableList backups = null;
        if (target != null) {
            StorageFile outDir = StorageFile.child(localRootDir, "data", true, false);
            if (outDir.exists2()) {
                backups = new SortableList(0, (byte) 0);
                collectBackups(outDir, backups, false);
            }
        }
        return backups;
    }

    /**
     * Does nothing until local storage is initialized. A lone request.label is used when labels is
     * null. Explicit request.items override the include flags and are applied to every label. A
     * failed delete is only logged and still marks the label dirty, so its lists are re-read from
     * disk.
     */
    public synchronized void processBackups(final BackupDeleteRequest request, final boolean notify) {
        if (!localStorageReady) {
            return;
        }

        HashSet<Integer> widgetsToUpdate = null;
        if (notify) {
            widgetsToUpdate = new HashSet<Integer>();
        }

        List<LabelItem> labels = request.labels;
        if (labels == null && request.label != null) {
            labels = new ArrayList<>();
            labels.add(request.label);
        }
        if (labels != null) {
            for (LabelItem label : labels) {
                List<BackupItem> items = request.items;
                if (items == null) {
                    if (request.includePrimary && request.includeSecondary) {
                        items = label.getAllItems();
                    } else if (request.includePrimary) {
                        items = label.copyPrimaryItems();
                    } else if (request.includeSecondary) {
                        items = label.copySecondaryItems();
                    }
                }
                boolean isDirty = false;
                if (items != null) {
                    for (BackupItem item : items) {
                        StorageFile backupFile = item.file;
                        try {
                            // delete the backup and its folder once that is empty
                            StorageFile parent = backupFile.getParent();
                            backupFile.delete();
                            // The backup's folder is removed once it holds no more files.
                            if (parent.listFiles(null).size() == 0) {
                                parent.delete();
                            }
                        } catch (Exception e) {
                            Logger2.logThrowable(e);
                        }
                        isDirty = true;
                    }
                }
                if (isDirty) {
                    String key = label.key;
                    StorageFile labelRootDir = StorageFile.child((StorageFile) target, key, true, false);
                    label.setPrimaryItems(listLocalBackups(labelRootDir));
                    label.setSecondaryItems(listDataBackups(labelRootDir));
                    if (notify) {
                        widgetsToUpdate.addAll(label.widgets.getIds());
                    }
                }
            }
        }

        // The event is posted even when no label changed, and then it carries an empty id list.
        if (notify) {
            org.greenrobot.eventbus.EventBus bus = ContextHelper.eventBus;
            Object[] source = widgetsToUpdate.toArray();
            ResultEvent e = new ResultEvent(0);
            e.ids = new ArrayList<>();
            for (Object val: source) {
                // Non-positive widget ids are left out.
                if (((Integer)val).intValue() > 0) {
                    e.ids.add((Integer) val);
                }
            }
            e.build();
            bus.post(e);
        }
    }

    /**
     * Deletes every primary and secondary backup of the label without posting a widget update.
     */
    public synchronized void processJob(final LabelItem label) {
        BackupDeleteRequest request = new BackupDeleteRequest();
        request.label = label;
        request.includePrimary = true;
        request.includeSecondary = true;
        processBackups(request, false);
    }

    public void onStart() {}
    public void onStop() {}
    public void onReset() {}

    /**
     * Skips logging when initialization failed. Any failure while logging is swallowed and only
     * logged as a warning.
     */
    public void logBillingEvent(final BillingLogEntry request) {
        if (pending) {
            Log2.warn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            SessionRequest event = new SessionRequest(request, Priority.DEFAULT);
            ((ApkImportFooter)target).transformImage(event, new ResponseHandler(8));
        } catch (Throwable t) {
            Log2.warn("BillingLogger", "logging failed.");
        }
    }

}
