package unnamed;

import com.tordatia.appmanager.repository.RepositoryStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a plain confirmation about backups (AppDbDialogUtils.showConfirmDialog). Only a
 * positive answer acts; the pending request of AppManagerHelper is cleared either way.
 * kind 0: back up the APK of the pending request (no root, so no data);
 * kind 1: restore the latest data backup of the host's app(s);
 * kind 2: remove all backups of the host's app(s);
 * kind 3: remove the backups selected in the host's Backups tab.
 * kind 4: remove the host's app(s) from the repository (action 60).
 */
public final class BackupConfirmCallback implements BooleanCallback {
    public final Object host;
    public final int kind;

    public BackupConfirmCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /** The repository items the host acts on: the Backups tab's app, or the selected ones. */
    public final ArrayList<LabelItem> getLabels() {
        ArrayList<LabelItem> labels = new ArrayList<>();
        if (host instanceof AppBackupFragment) {
            if (((AppBackupFragment) host).app != null) {
                labels.add(((AppBackupFragment) host).app);
            }
        } else if (host instanceof AppActionHandler) {
            AppActionHandler handler = (AppActionHandler) host;
            List items = handler.selection != null ? ((ItemListActions) handler.selection).getSelectedItems() : null;
            if (items == null || items.isEmpty()) {
                items = new ArrayList();
                items.add(handler.selectedItem);
            }
            for (Object item : items) {
                LabelItem label = null;
                if (item instanceof LabelItem) {
                    label = (LabelItem) item;
                } else if (item instanceof AppInfo) {
                    label = AppRepositoryStore.getEmptyInstance().getItemByName(((AppInfo) item).packageName);
                }
                if (label != null) {
                    labels.add(label);
                }
            }
        }
        return labels;
    }

    @Override
    public final void onChanged(boolean value) {
        if (kind == 0) {
            BackupActions.run(value, true, false, false);
            return;
        }
        if (!value) {
            return;
        }
        switch (kind) {
            case 1:
                for (LabelItem label : getLabels()) {
                    if (label.hasSecondaryItems()) {
                        AppRepositoryStore.getEmptyInstance().requestRefresh(label.getFirstSecondaryItem());
                    }
                }
                break;
            case 2: {
                BackupDeleteRequest request = new BackupDeleteRequest();
                request.labels = getLabels();
                request.includePrimary = true;
                request.includeSecondary = true;
                RepositoryStore.getInstance().post(4, request, false, true);
                break;
            }
            case 3: {
                AppBackupFragment fragment = (AppBackupFragment) host;
                BackupDeleteRequest request = new BackupDeleteRequest();
                request.label = fragment.app;
                request.items = new ArrayList<>((List<BackupItem>) fragment.adapter.getSelectedList());
                RepositoryStore.getInstance().post(4, request, false, true);
                fragment.actionHandler.close(false); // as Install (AppBackupFragment case 40) does
                break;
            }
            case 4:
                AppRepositoryStore.getEmptyInstance().applyItemChanges(getLabels(), false);
                break;
        }
    }
}
