package com.tordatia.appmanager.repository;

import java.util.ArrayList;

import unnamed.BackgroundTask2;
import unnamed.BackgroundTask3;
import unnamed.BackupManager;
import unnamed.BackupProgressController;
import unnamed.ChangeListener;
import unnamed.ResultCallback2;

/**
 * Starts the repository's background tasks (the tasks of this package are package-private, so they
 * are created only here) and hands new work to a task of the same type that is still running.
 * Types: 1 backups (a list of BackupRequest), 4 removal of backups, 5 storage rescan, 7 data
 * restore (a BackupFileInfo), 11 import of an APK file or a folder of APKs (a StorageFile).
 */
public final class RepositoryStore implements ResultCallback2 {
    public static RepositoryStore instance;

    public final ArrayList<BackgroundTask3> tasks = new ArrayList<>();
    public final ArrayList<Integer> types = new ArrayList<>();
    public boolean updatePending;
    /** Set by AppRepositoryStore.init; every task runs its file work through it. */
    public BackupManager backupManager;

    public static synchronized RepositoryStore getInstance() {
        if (instance == null) {
            instance = new RepositoryStore();
        }
        return instance;
    }

    public static BackgroundTask3 createTask(int type) {
        switch (type) {
            case 1:
                return new TaskBackup();
            case 4:
                return new TaskRemoveBackups();
            case 5:
                return new TaskStorageScanner();
            case 7:
                return new TaskRestoreDataBackup();
            case 11:
                return new TaskImportAPK();
            default:
                throw new IllegalArgumentException("Unknown repository task type " + type);
        }
    }

    /**
     * A running task of the same type takes the payload as more work; otherwise a new task is
     * created with it and started. showDialog false runs it without a progress dialog;
     * hasNotifications is passed to its progress controller.
     */
    public synchronized void post(int type, Object payload, boolean showDialog, boolean hasNotifications) {
        for (int i = 0; i < tasks.size(); i++) {
            BackgroundTask3 running = tasks.get(i);
            if (types.get(i) == type && !running.isFinished() && !running.isCancelledOrFailed()) {
                running.onItemFinished(payload);
                return;
            }
        }
        BackgroundTask3 task = createTask(type);
        task.onItemResult(payload);
        task.operationFactory = backupManager;
        BackupProgressController controller = new BackupProgressController(task, this, hasNotifications);
        if (!showDialog) {
            controller.noDialog = true;
        }
        tasks.add(task);
        types.add(type);
        task.start();
    }

    /**
     * Rescans the backup folder. Without force nothing happens while a rescan is still running.
     */
    public synchronized void refresh(boolean force) {
        if (!force) {
            for (int i = 0; i < tasks.size(); i++) {
                if (types.get(i) == 5 && !tasks.get(i).isFinished()) {
                    return;
                }
            }
        }
        post(5, null, false, false);
    }

    /** The progress controller reports a task that ended: it no longer takes new work. */
    @Override
    public void onResponse(String requestId, BackgroundTask2 result, ChangeListener request) {
        if (result instanceof BackgroundTask3) {
            releaseTask((BackgroundTask3) result);
        }
    }

    /** Called by the task's progress controller once the task is done with. */
    public synchronized void releaseTask(BackgroundTask3 task) {
        int i = tasks.indexOf(task);
        if (i >= 0) {
            tasks.remove(i);
            types.remove(i);
        }
    }
}
