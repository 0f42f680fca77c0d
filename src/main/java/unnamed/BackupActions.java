package unnamed;

import com.tordatia.appmanager.repository.RepositoryStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the create-backup dialog (BackupCreateDialog). When confirmed, the items of the
 * pending request (AppManagerHelper.pendingRequest: the Backups tab of one app, or an app list
 * with its selection) are queued for backup: the APK when apk is set, the data (root) when data is
 * set, stopping the app first when terminate is set. The pending request is cleared either way.
 */
public final class BackupActions {
    public static void run(boolean confirmed, boolean apk, boolean data, boolean terminate) {
        Object host = AppManagerHelper.getPendingRequest();
        AppManagerHelper.setPendingRequest(null);
        if (!confirmed || host == null || (!apk && !data)) {
            return;
        }
        ArrayList<BackupRequest> requests = new ArrayList<>();
        if (host instanceof AppBackupFragment) {
            // Without a repository entry yet, the current item is the installed app.
            AppItem3 app = ((AppBackupFragment) host).getCurrentItem();
            if (app instanceof LabelItem) {
                requests.add(new BackupRequest(((LabelItem) app).key, apk, data, terminate));
            } else if (app instanceof AppInfo) {
                requests.add(new BackupRequest(((AppInfo) app).packageName, apk, data, terminate));
            }
        } else if (host instanceof AppActionHandler) {
            AppActionHandler handler = (AppActionHandler) host;
            List items = handler.selection != null ? ((ItemListActions) handler.selection).getSelectedItems() : null;
            if (items == null || items.isEmpty()) {
                items = new ArrayList();
                if (handler.selectedItem != null) {
                    items.add(handler.selectedItem);
                }
            }
            for (Object item : items) {
                if (item instanceof LabelItem) {
                    requests.add(new BackupRequest(((LabelItem) item).key, apk, data, terminate));
                } else if (item instanceof AppInfo) {
                    requests.add(new BackupRequest(((AppInfo) item).packageName, apk, data, terminate));
                }
            }
        }
        if (!requests.isEmpty()) {
            RepositoryStore.getInstance().post(1, requests, true, true);
        }
    }
}
