package unnamed;

/**
 * One backup file in a package's backup folder (an APK backup, BackupFileName, or a data backup,
 * BackupFileInfo). name is the backed-up versionName, hash the MD5 written into the file name,
 * timestamp the creation time in ms; size and file are set from the file when it is listed, and
 * owner is the repository item whose list holds it.
 */
public class BackupItem {
    public String name;
    public String hash;
    public long timestamp;
    public long size;
    public StorageFile file;
    public LabelItem owner;
}
