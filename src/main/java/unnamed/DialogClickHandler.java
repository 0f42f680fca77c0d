/*
 * One dialog click listener shared by several dialogs: type selects the action, and target is cast
 * to the matching dialog or activity. The actions include returning selected group ids, saving
 * system group settings, starting or cancelling backups and running the button actions of a remote
 * message dialog. Any type outside 0 to 7 treats target as a BooleanCallback.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tordatia.appmanager.gui.groups.ActivitySelectGroups;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public DialogClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int i = this.type;
        final Object obj = this.target;
        int n;
        switch (i) {
            // Returns the ids of the selected groups as an integer list extra with result code -1
            // (RESULT_OK) and closes the activity.
            case 0:
                final ActivitySelectGroups target = (ActivitySelectGroups) obj;
                final Intent intent = new Intent();
                final ArrayList list = new ArrayList();
                final ArrayList selectedGroups = target.groupsAdapter.selectedItems;
                for (final Object group : selectedGroups) {
                    list.add(Integer.valueOf(((AppGroup) group).groupId));
                }
                intent.putExtra("selected_groups", list);
                target.setResult(-1, intent);
                target.finish();
                return;
            case 2:
                final SystemGroupsDialog systemGroupsDialog = (SystemGroupsDialog)obj;
                // The switches map to system group ids 2 to 5 in this order: most used, recently
                // used, recently installed, favorites.
                systemGroupsDialog.settings.setGroupEnabled(2, systemGroupsDialog.mostUsedSwitch.isChecked());
                systemGroupsDialog.settings.setGroupEnabled(3, systemGroupsDialog.recentlyUsedSwitch.isChecked());
                systemGroupsDialog.settings.setGroupEnabled(4, systemGroupsDialog.recentlyInstalledSwitch.isChecked());
                systemGroupsDialog.settings.setGroupEnabled(5, systemGroupsDialog.favoritesSwitch.isChecked());
                int count = 5;
                // The seek bar is offset by 3, so progress 0 means 3 groups. Progress 4 gives 7: a
                // non-premium user gets the paid version's store page and the count stays 5, while
                // a premium user gets 7.
                int progress = systemGroupsDialog.seekBar.getProgress() + 3;
                // Without the paid version the count stays capped at 5
                if (!systemGroupsDialog.isPremium && progress > 5) {
                    // onAction runs only if the store page was actually launched.
                    if (StoreRegistry.INSTANCE.launchStoreIfOnline(systemGroupsDialog.requireContext(), Config.PAID_VERSION_PACKAGE_NAME, null)) {
                        SettingsHolder.onAction();
                    }
                }
                else {
                    count = progress;
                }
                final SystemGroupsManager settings = systemGroupsDialog.settings;
                // Nothing is written or reloaded when the count is unchanged, which avoids a
                // needless reload of the groups.
                if (count != settings.maxCount) {
                    settings.prefs.putInt(count, "pref_system_groups_max_count");
                    settings.maxCount = count;
                    settings.reloadGroups();
                }
                return;
            // Type 1 only dismisses the update dialog.
            case 1:
                ((UpdateDialogFragment)obj).dismiss();
                return;
            case 3:
                // The dialog is marked confirmed before the backup run starts with every flag
                // false.
                final BackupCreateDialog backupCreateDialog = (BackupCreateDialog)obj;
                backupCreateDialog.confirmed = true;
                BackupActions.run(false, false, false, false);
                return;
            case 4:
                // Cancellation is requested from the worker first; only then is the dialog flagged
                // as cancelled and dismissed.
                final BackupProgressDialog backupProgressDialog = (BackupProgressDialog)obj;
                backupProgressDialog.worker.requestCancel();
                backupProgressDialog.cancelled = true;
                backupProgressDialog.dismiss();
                return;
            case 5:
                // The dialog is marked, then the provider session is cleared with every flag
                // false.
                final BackupRemoveDialog backupRemoveDialog = (BackupRemoveDialog)obj;
                backupRemoveDialog.initialized = true;
                ProviderAdapter.clearSession(false, false, false);
                return;
            case 6:
                // Opens the paid version's store page; onAction runs only if the launch succeeded.
                if (StoreRegistry.INSTANCE.launchStoreIfOnline(((BuyNowDialogFragment)obj).requireContext(), Config.PAID_VERSION_PACKAGE_NAME, null)) {
                    SettingsHolder.onAction();
                    return;
                }
                return;
            case 7:
                final MessageDialogFragment messageDialogFragment = (MessageDialogFragment)obj;
                String primary = null;
                String secondary = null;
                // which is the DialogInterface button constant: -1 is positive, -2 negative and -3
                // neutral. Each button's ViewHolder gives primary as the action name and secondary
                // as its argument. The negative button's holder may be null, which leaves no
                // action.
                switch (which) {
                    default:
                        primary = null;
                        secondary = null;
                        break;
                    case -3:
                        final CardRootPicker message = messageDialogFragment.message;
                        final ViewHolder neutralButton = (ViewHolder) message.storageEntries;
                        primary = (String) neutralButton.primary;
                        secondary = (String) neutralButton.secondary;
                        Integer.toString(message.storageType);
                        SettingsHolder.onAction();
                        break;
                    case -2:
                        final CardRootPicker message2 = messageDialogFragment.message;
                        final ViewHolder fragment = (ViewHolder) message2.fragment;
                        if (fragment != null) {
                            primary = (String) fragment.primary;
                            secondary = (String) fragment.secondary;
                            Integer.toString(message2.storageType);
                            SettingsHolder.onAction();
                            break;
                        }
                        break;
                    case -1:
                        final CardRootPicker message3 = messageDialogFragment.message;
                        final ViewHolder positiveButton = (ViewHolder) message3.rootFiles;
                        primary = (String) positiveButton.primary;
                        secondary = (String) positiveButton.secondary;
                        Integer.toString(message3.storageType);
                        SettingsHolder.onAction();
                        break;
                }
                if (primary != null) {
                    // Maps the action name to an index; an unknown name gives -1 and runs nothing.
                    switch (primary) {
                        case "open_url":
                            n = 0;
                            break;
                        case "exit":
                            n = 1;
                            break;
                        case "close":
                            n = 2;
                            break;
                        case "open_store":
                            n = 3;
                            break;
                        case "postpone":
                            n = 4;
                            break;
                        default:
                            n = -1;
                            break;
                    }
                    switch (n) {
                        case 0:
                            // open_url needs a url in secondary, and the message is closed only
                            // after the url is opened.
                            if (secondary != null) {
                                UrlUtils.openUrl(messageDialogFragment.requireContext(), secondary);
                                RemoteMessages.getInstance().close(messageDialogFragment.message.storageType, messageDialogFragment.message.accessRequested);
                                break;
                            }
                            break;
                        case 1:
                            RemoteMessages.getInstance().close(messageDialogFragment.message.storageType, messageDialogFragment.message.accessRequested);
                            // Closes the message and finishes the current activity, then kills the
                            // process 2000 ms later.
                            ContextHelper.instance.currentActivity.finish();
                            new Handler(Looper.getMainLooper()).postDelayed(() -> android.os.Process.killProcess(android.os.Process.myPid()), 2000L);
                            break;
                        case 2:
                            RemoteMessages.getInstance().close(messageDialogFragment.message.storageType, messageDialogFragment.message.accessRequested);
                            break;
                        case 3:
                            // The message is closed only if the store page for the package named
                            // in secondary was launched.
                            if (secondary != null && StoreRegistry.INSTANCE.launchStoreIfOnline(messageDialogFragment.requireContext(), secondary, null)) {
                                RemoteMessages.getInstance().close(messageDialogFragment.message.storageType, messageDialogFragment.message.accessRequested);
                                break;
                            }
                            break;
                        case 4:
                            // Postponing records the event time without closing the message.
                            RemoteMessages.getInstance().saveLastEventTime();
                            break;
                    }
                }
                // The dialog is dismissed whatever action ran, including none.
                messageDialogFragment.dismiss();
                return;
            // Reports true to the callback, then removes the dialog's dismiss listener so that
            // dismissing after this click does not run it.
            default:
                ((BooleanCallback)obj).onChanged(true);
                ((androidx.appcompat.app.AlertDialog) dialog).setOnDismissListener(null);

        }
    }
}
