/*
 * Finds, lists and prunes backup files kept in per-label folders under the Backups directory held
 * in target. initLocalPath or checkStorage resolve and validate that folder first, and the static
 * flags they set gate later work. collectBackups parses file names into BackupItem lists for a
 * label's primary items (label folder) and secondary items (its "data" subfolder). trimHistory
 * deletes the oldest entries beyond the history limit. processBackups deletes requested items,
 * re-reads both lists from disk and can post an event naming affected group ids.
 */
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
 * The backup storage: target is the Backups folder (a StorageFile); pending is set after a storage
 * rescan finished (TaskStorageScanner).
 */
public class BackupManager {
    public static final int[] historyLimits = {1, 2, 3, 4, 5, 7, 10, 15, 20, 25, 30, 40, 50};
    /**
     * Static, so every instance shares it; in this class only checkStorage sets it, once the
     * target is found writable.
     */
    public static boolean storageReady = false;
    /**
     * Set by initLocalPath when the default folder exists or could be created; processBackups
     * returns at once while it is false, and checkStorage needs it before falling back to the
     * default folder.
     */
    public static boolean localStorageReady = false;

    public Object target; // the Backups folder, a StorageFile
    public boolean pending;



    public BackupManager() {}

    /**
     * Deletes files from the end of the list until its size fits the limit, so the list must be
     * ordered with the items to drop last; with a limit of 3 and 5 items, the last two files are
     * deleted and true is returned. An empty list, or one already within the limit, returns false.
     */
    public static boolean trimHistory(final LabelItem label, final SortableList list) {
        boolean isCorrect = false;
        if (list.size() != 0) {
            int historyLimit = label.sortOrder;
            if (historyLimit <= 0) {
                // A label sortOrder of zero or less means the label has no limit of its own, so
                // the shared preference value is used instead.
                historyLimit = ContextHelper.preferences.getInt(1, "pref_rep_backup_history");
            }
            while (list.size() > historyLimit) {
                ((BackupItem) list.get(list.size()-1)).file.delete();
                list.remove(list.size()-1);
                isCorrect = true;
            }
        }
        return isCorrect;
    }

    /**
     * Resolves the Backups folder under the home path from preferences; if reading the preference
     * throws, the default home path is used instead.
     */
    public static StorageFile defaultBackupDir() {
        StorageFile result;
        String preferredPath;
        try {
            preferredPath = ContextHelper.preferences.getStringPref("pref_app_home_path", ResultUtils.getDefaultHomePath());
        } catch (Exception e) {
            preferredPath = ResultUtils.getDefaultHomePath();
        }
        result = StorageFile.fromPathOrUri(ContextHelper.getAppContext(), preferredPath, "Backups", true, false);
        return result;
    }

    /**
     * Adds one item per regular file whose name parses, with its size and file filled in;
     * subfolders are skipped. Any exception while listing is logged, and items added before it
     * stay in the list.
     */
    public static void collectBackups(final StorageFile file, final SortableList items, final boolean allItems) {
        ArrayList<StorageFile> files;
        try {
            files = file.listFiles(null);
            for (StorageFile dir : files) {
                if (!dir.isDirectory()) {
                    // allItems selects the parser for the label folder; the data subfolder uses
                    // BackupFileInfo. A null result means the name is not a backup.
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




    /**
     * trimHistory works on copies, so after anything is deleted the lists are rebuilt from disk;
     * the label folder is resolved at most once and only when needed.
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
     * Returns 0 when the target is usable, 1 when there is no target, 2 when the folder cannot be
     * created or written, and 3 when the storage permission is missing.
     */
    public int checkStorage() {
        int requestResult = 0;
        if (storageReady && target != null && ((StorageFile) target).exists2() && ((StorageFile) target).isWritable()) {
            requestResult = 0;
        } else if ((StorageFile) target == null) {
            requestResult = 1;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R || ContextHelper.instance.application.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            boolean result = true;
            if (!((StorageFile) target).exists2()) {
                result = ((StorageFile) target).mkdirs2();
            }
            if (result) {
                if (!((StorageFile) target).isWritable()) {
                    // An empty, unwritable folder is swapped for the default one, but only once
                    // local storage is known to work; the writability test is then repeated on the
                    // new target.
                    if (localStorageReady && ((StorageFile) target).isEmpty()) {
                        target = defaultBackupDir();
                    }
                    if (!((StorageFile) target).isWritable()) {
                        requestResult = 2;
                    }
                }
                if (requestResult == 0) {
                    storageReady = true;
                    // The StorageFile returned here is not kept; only the call is made.
                    StorageFile.fromPath(ContextHelper.instance.application, ((StorageFile) target).getAbsolutePath());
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
     * Runs when external storage is mounted or is not removable. The default folder is created when
     * missing (a fresh install); localStorageReady is set only if it then exists.
     */
    public void initLocalPath() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            target = defaultBackupDir();
            if (((StorageFile) target).exists2() || ((StorageFile) target).mkdirs2()) {
                localStorageReady = true;
                // A folder with no absolute path is logged with whichever of file, document or URI
                // it holds, instead of being passed to fromPath.
                if (((StorageFile) target).getAbsolutePath() == null) {
                    StorageFile dir = (StorageFile) target;
                    File file = dir.file;
                    Logger2.logWarning("BackupStorage", "Unable to init local path from Path",
                            new String[][]{{"Info", file != null ? "File=" + file.getAbsolutePath()
                                    : dir.document != null ? "SAFFile=" + dir.getUriString() : "TargetUri=" + dir.getUriString()}}, null);
                } else {
                    StorageFile.fromPath(ContextHelper.instance.application, ((StorageFile) target).getAbsolutePath());
                }
            }
        }
    }

    public synchronized boolean isStorageReady() {
        return storageReady;
    }

    /**
     * Replaces both of the label's lists with what is found in the given folder and its "data"
     * subfolder.
     */
    public void setBackupsFrom(LabelItem label, StorageFile file) {
        label.setPrimaryItems(listLocalBackups(file));
        label.setSecondaryItems(listDataBackups(file));
    }




    /**
     * Returns null, not an empty list, when there is no target or the folder is missing.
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
     * Reads the "data" subfolder; null when there is no target or that subfolder does not exist.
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
     * Labels come from request.labels, or from request.label alone when the list is null. Explicit
     * request.items are deleted for every label; otherwise the include flags choose which of the
     * label's lists to delete, and with neither flag set nothing is deleted.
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
                            StorageFile parent = backupFile.getParentFile();
                            backupFile.delete();
                            // Empty parent folders are removed so that no empty label or data
                            // folders are left behind.
                            if (parent.listFiles(null).size() == 0) {
                                parent.delete();
                            }
                        } catch (Exception e) {
                            Logger2.logThrowable(e);
                        }
                        // The label is marked changed even when the delete threw, so its lists are
                        // still re-read from disk.
                        isDirty = true;
                    }
                }
                if (isDirty) {
                    String key = label.key;
                    StorageFile labelRootDir = StorageFile.child((StorageFile) target, key, true, false);
                    label.setPrimaryItems(listLocalBackups(labelRootDir));
                    label.setSecondaryItems(listDataBackups(labelRootDir));
                    if (notify) {
                        // widgetsToUpdate is only allocated when notify is true, which is why this
                        // is guarded by the same flag.
                        widgetsToUpdate.addAll(label.groupIds.toList());
                    }
                }
            }
        }

        if (notify) {
            org.greenrobot.eventbus.EventBus bus = ContextHelper.eventBus;
            Object[] source = widgetsToUpdate.toArray();
            ResultEvent e = new ResultEvent(0);
            e.ids = new ArrayList<>();
            for (Object val: source) {
                // Ids of zero or less are dropped from the event; a posted event can carry an
                // empty list.
                if (((Integer)val).intValue() > 0) {
                    e.ids.add((Integer) val);
                }
            }
            e.build();
            bus.post(e);
        }
    }

    /**
     * Deletes every backup of one label, both lists, without posting an event.
     */
    public synchronized void processJob(final LabelItem label) {
        BackupDeleteRequest request = new BackupDeleteRequest();
        request.label = label;
        request.includePrimary = true;
        request.includeSecondary = true;
        processBackups(request, false);
    }



}
