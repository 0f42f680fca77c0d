package unnamed;

/**
 * One package to back up (TaskBackup): the APK and/or, with useRoot, its data; forceStop stops the
 * app before its data is zipped. useRoot is cleared when root turns out to be unavailable.
 */
public final class BackupRequest {
    public final String packageName;
    public final boolean backupApk;
    public boolean useRoot;
    public final boolean forceStop;

    public BackupRequest(String packageName, boolean backupApk, boolean useRoot, boolean forceStop) {
        this.packageName = packageName;
        this.backupApk = backupApk;
        this.useRoot = useRoot;
        this.forceStop = forceStop;
    }
}
