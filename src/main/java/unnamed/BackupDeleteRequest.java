package unnamed;

import java.util.List;

/**
 * What BackupManager.processBackups deletes: explicit items, or the primary (APK) and/or secondary
 * (data) backups of the given labels (or of the single label).
 */
public final class BackupDeleteRequest {
    public List<LabelItem> labels;
    public LabelItem label;
    public List<BackupItem> items;
    public boolean includePrimary;
    public boolean includeSecondary;
}
