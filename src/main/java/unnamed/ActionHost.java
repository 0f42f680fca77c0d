package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * What the backup/restore actions (AppManagerHelper.confirmBackup, confirmRestore,
 * confirmRemoveBackup, startBackupService) work on: an app list's action handler
 * (AppActionHandler) or an app's Backups tab (AppBackupFragment).
 */
public interface ActionHost {
    /** The list whose selection the action works on. */
    ItemListActions getItemList();

    /** The item the action was started on (a LabelItem of the repository or an installed AppItem2). */
    AppItem3 getCurrentItem();

    FragmentManager getFragmentManager();
}
