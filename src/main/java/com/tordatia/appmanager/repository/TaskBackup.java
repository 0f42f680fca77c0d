/*
 * Backs up apps one request at a time: each BackupRequest is queued, its APK is copied and, when
 * root is available, its data is copied too. onItemResult and onItemFinished add requests to
 * pendingItems, and each new request adds one step. doWork peeks at the head of the queue and
 * hands it to processItem. The finally block of processItem removes that head and advances the
 * step, unless the task was cancelled or failed. The two progress weights split each item's
 * progress between the APK phase and the data phase, and the report methods feed that split into
 * addProgress. Every access to pendingItems and completedItems shown here is done under
 * synchronized(this).
 */
package com.tordatia.appmanager.repository;

import android.app.ActivityManager;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityEntry;
import unnamed.AppItem2;
import unnamed.AppMonitor;
import unnamed.AppPrefs;
import unnamed.AppRepositoryStore;
import unnamed.BackgroundTask3;
import unnamed.BackupOptions;
import unnamed.BackupRequest;
import unnamed.HashUtils;
import unnamed.IoUtils;
import unnamed.LabelItem;
import unnamed.Logger2;
import unnamed.ResultEvent;
import unnamed.StorageFile;

class TaskBackup extends BackgroundTask3 {
    /**
     * A FIFO queue. doWork always reads the first element, and processItem removes it only after
     * the item ends without cancellation or failure, so the head is the item being worked on.
     */
    public final LinkedList pendingItems = new LinkedList();
    /**
     * Requests that finished. onItemResult checks this list so a package that was already backed
     * up is not queued again.
     */
    public final ArrayList completedItems = new ArrayList();

    /**
     * Set only while the library-based data copy runs, so that requestCancel can stop it.
     * processItem clears it in its finally block.
     */
    public AppDataCopier currentProcessor;

    /**
     * The app being processed. isAppRunning and getOrCreateOperation read its package name, so it
     * must be set before either is called.
     */
    public AppItem2 app2;

    /**
     * The backup destination for the current item. processItem resets it to null at the start of
     * each item, and getOrCreateOperation creates it lazily.
     */
    public StorageFile operation;
    /**
     * Created on the first root data backup and reused for later items. Its libraryAvailable flag
     * chooses between the two data backup paths.
     */
    public BackupOptions backupOptions;
    /**
     * These two weights are the shares of one item's progress for the APK phase and the data
     * phase. For example, an item needing both gets 70 and 30.
     */
    public int backupProgressWeight;
    public int restoreProgressWeight;
    /**
     * Boxed so that null means "not checked yet". The root check runs at most once for each task.
     */
    public Boolean rootAccess;

    @Override
    public final void onItemResult(Object obj) {
        if (obj instanceof ArrayList) {
            int count = 0;
            synchronized (this) {
                ArrayList<BackupRequest> list = (ArrayList<BackupRequest>) obj;
                for (BackupRequest item : list) {
                    BackupRequest inProgress = null;
                    for (Object checkRequest : pendingItems) {
                        if (((BackupRequest) checkRequest).packageName.equals(item.packageName)) {
                            inProgress = (BackupRequest) checkRequest;
                            break;
                        }
                    }
                    if (inProgress == null) {
                        BackupRequest finished = null;
                        for (Object checkRequest : completedItems) {
                            if (((BackupRequest) checkRequest).packageName.equals(item.packageName)) {
                                finished = (BackupRequest) checkRequest;
                                break;
                            }
                        }
                        if (finished == null) {
                            ++count;
                            pendingItems.add(item);
                            addStep();
                        }
                    }
                }
            }
            // Progress is recalculated outside the lock, and only when at least one request was
            // added.
            if (count > 0) {
                recalculateProgress();
                notifyProgress();
            }
        }
    }

    @Override
    public final void onItemFinished(Object obj) {
        onItemResult(obj);
    }

    public TaskBackup() {
        super("app_backup", 3);
        setMessageFromResource(R.string.backup);
        // Builds the success text from the message that setMessageFromResource set on the line
        // above.
        successState.message = app.getString(R.string.completed) + " (" + message + ")";
        errorState.state = 4;
        detailedProgress = true;
    }

    /**
     * Creates a child of storage named after app2's package. If that child still does not exist
     * afterwards, the task fails and null is returned. Later calls return the cached value until
     * processItem resets it.
     */
    public final StorageFile getOrCreateOperation() {
        if (operation == null) {
            operation = StorageFile.child(storage, app2.packageName, true, true);
            if (!operation.exists2()) {
                fail(null);
                return null;
            }
        }
        return operation;
    }

    /**
     * Returns true when the item is done or skipped. Returns false when the task must stop, and
     * doWork then ends with pending false.
     */
    public final boolean processItem(BackupRequest item) {
        // Reset so the finally block acts only on a destination created for this item.
        operation = null;
        LabelItem labelItem = null;
        backupProgressWeight = 0;
        restoreProgressWeight = 0;
        try {
            try {
                if (item.useRoot) {
                    if (rootAccess == null) {
                        rootAccess = AppPrefs.isRootGranted();
                    }
                    // Without root the data phase is dropped. A request for data only then returns
                    // true at once, so finally still removes it from the queue and advances the
                    // step.
                    if (!rootAccess) {
                        item.useRoot = false;
                        if (!item.backupApk) {
                            return true;
                        }
                    }
                }
                // An app that is no longer installed fails the whole task, not just this item.
                AppItem2 appItem2 = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(item.packageName);
                if (appItem2 == null) {
                    fail(null);
                    return false;
                }
                app2 = appItem2;
                // The label entry is fetched or created here so the finally block can attach the
                // new backups to it.
                labelItem = AppRepositoryStore.getEmptyInstance().getItemByName(item.packageName);
                if (labelItem == null) {
                    labelItem = AppRepositoryStore.getEmptyInstance().insertOrUpdate(appItem2);
                    if (labelItem == null) {
                        fail(null);
                        return false;
                    }
                }
                setTitleForApp(appItem2);
                // split the progress range between the APK and the data backup
                if (item.backupApk && item.useRoot) {
                    backupProgressWeight = 70;
                    restoreProgressWeight = 30;
                } else if (item.backupApk) {
                    backupProgressWeight = 100;
                    restoreProgressWeight = 0;
                } else {
                    backupProgressWeight = 0;
                    restoreProgressWeight = 100;
                }

                // A non-zero storage check sets error code 2 and stops the task.
                if (operationFactory.checkStorage() != 0) {
                    setError(2, null);
                    return false;
                }
                if (item.backupApk) {
                    ApkBackupOperation apkTask = new ApkBackupOperation();
                    apkTask.task = this;
                    // If the APK step returns false, a task that is now cancelled or failed makes
                    // processItem return true, and the doWork loop then exits on its own check.
                    // Otherwise false is returned and doWork stops.
                    if (!apkTask.backupApk(appItem2, labelItem)) {
                        return isCancelledOrFailed();
                    }
                }
                // This label lets a failed or ineffective force-stop skip the data phase while the
                // item is still recorded as completed.
                dataBackup:
                if (item.useRoot) {
                    // Force-stop runs only when the app has a running process, the request asks
                    // for it, and the package is not this application's own.
                    if (isAppRunning() && item.forceStop && !ContextHelper.instance.application.getPackageName().equals(appItem2.packageName)) {
                        if (!IoUtils.waitForResult("am force-stop " + appItem2.packageName)) {
                            Logger2.warn("TaskBackup", "'am force-stop' failed", null, null);
                            break dataBackup;
                        }
                        // A process that is still present after the command means the stop did not
                        // take effect.
                        if (isAppRunning()) {
                            Logger2.warn("TaskBackup", "'am force-stop' has no effect", null, null);
                            break dataBackup;
                        }
                    }
                    if (backupOptions == null) {
                        backupOptions = new BackupOptions();
                    }
                    // When an APK phase ran, stepBase becomes its share (for example 70), and
                    // addProgress is called with 0 against the data share (30) before data
                    // progress is reported.
                    if (backupProgressWeight > 0) {
                        int step = backupProgressWeight;
                        int finish = restoreProgressWeight;
                        stepBase = step;
                        addProgress(0, finish);
                    }
                    // The library path keeps its copier in currentProcessor so that requestCancel
                    // can reach it. requestCancel does not reach the DataBackupOperation path.
                    if (backupOptions.libraryAvailable) {
                        currentProcessor = new AppDataCopier();
                        currentProcessor.task = this;
                        if (!currentProcessor.backup(appItem2)) {
                            return isCancelledOrFailed();
                        }
                    } else {
                        DataBackupOperation task = new DataBackupOperation();
                        task.task = this;
                        if (!task.backupData2(appItem2)) {
                            return isCancelledOrFailed();
                        }
                    }
                }
                // Recorded under the lock so that a concurrent onItemResult sees the package as
                // finished.
                synchronized (this) {
                    completedItems.add(item);
                }
                return true;
            } catch (Exception e) {
                fail(e.getMessage());
                Logger2.logException("TaskBackup", e);
                return false;
            }
        } finally {
            // If a destination was created, the label's backup lists are re-read and a ResultEvent
            // is posted. The destination is then deleted if nothing was written into it.
            if (operation != null) {
                if (labelItem != null) {
                    operationFactory.setBackupsFrom(labelItem, operation);
                    operationFactory.fillBackupLists(labelItem);
                    ContextHelper.eventBus.post(new ResultEvent(labelItem));
                }
                if (operation.isEmpty()) {
                    operation.delete();
                }
            }
            // On cancellation or failure the head stays queued and no step is counted.
            if (!isCancelledOrFailed()) {
                synchronized (this) {
                    pendingItems.removeFirst();
                    nextStep();
                }
            }
            // Cleared whatever the outcome, so that a later requestCancel does not reach a
            // finished copier.
            currentProcessor = null;
        }
    }

    /**
     * Looks for a running process whose name equals the package name exactly. A process named with
     * a suffix, such as the package followed by ":remote", does not match.
     */
    public final boolean isAppRunning() {
        boolean isRunning = false;
        for (ActivityManager.RunningAppProcessInfo ps : ((ActivityManager) ContextHelper.instance.application.getSystemService("activity")).getRunningAppProcesses()) {
            if (ps.processName.equals(app2.packageName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Once the task is cancelled or failed this returns Integer.MAX_VALUE. Otherwise it adds value
     * against the APK share and returns 1 or 2, depending on started.
     */
    public final int reportBackupProgress(int value) {
        if (isCancelledOrFailed()) {
            return Integer.MAX_VALUE;
        }
        addProgress(value, backupProgressWeight);
        return started ? 1 : 2;
    }

    /**
     * Works the same way as reportBackupProgress, but counts against the data share.
     */
    public final int reportRestoreProgress(int value) {
        if (isCancelledOrFailed()) {
            return Integer.MAX_VALUE;
        }
        addProgress(value, restoreProgressWeight);
        return started ? 1 : 2;
    }

    /**
     * An app with fewer than two components is titled by its own label. Otherwise the label of its
     * first component entry is used.
     */
    public final void setTitleForApp(AppItem2 appItem2) {
        if (appItem2.getComponentCount() < 2) {
            startItem(appItem2.getLabel());
            return;
        }
        List list = appItem2.copyComponents();
        startItem(((ActivityEntry) list.get(0)).getLabel());
    }

    @Override
    public final synchronized void requestCancel() {
        super.requestCancel();
        // Read once into a local, so the null check and the cancel call use the same copier.
        AppDataCopier processor = currentProcessor;
        if (processor != null) {
            processor.cancel();
        }
    }

    @Override
    public final void doWork() {
        while (!isCancelledOrFailed()) {
            BackupRequest item = null;
            synchronized (this) {
                if (!isRunning2()) {
                    if (pendingItems.size() == 0 || isCancelledOrFailed()) {
                        pending = pendingItems.size() == 0;
                        break;
                    }
                    if (pendingItems.size() > 0) {
                        item = (BackupRequest) pendingItems.getFirst();
                    }
                }
            }
            if (isRunning2()) {
                HashUtils.sleepQuietly(300);
            }
            if (item != null) {
                if (!processItem(item)) {
                    pending = false;
                    break;
                }
            }
            HashUtils.sleepQuietly(10);
        }
    }
}
