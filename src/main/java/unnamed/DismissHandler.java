/*
 * Dismiss listener whose reason code picks how the target is cast and handled: each backup dialog
 * runs its action once, the folder dialog hides the keyboard, a boolean callback receives false,
 * and any other code runs the target as a Runnable. Each dialog case dismisses itself only while a
 * fragment manager is still attached.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int reason;
    public final Object target;

    public DismissHandler(int reason, Object target) {
        this.reason = reason;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (reason) {
            case 0: {
                BackupCreateDialog d = (BackupCreateDialog) target;
                // The flag is set before acting, so a second dismiss does not repeat the action;
                // getClass throws NullPointerException if callback is null.
                if (!d.confirmed) {
                    d.confirmed = true;
                    d.callback.getClass();
                    BackupActions.run(false, false, false, false);
                }
                // getFragmentManager returns null once the dialog is detached, and calling dismiss
                // is skipped in that case.
                if (d.getFragmentManager() != null) {
                    d.dismiss();
                }
                break;
            }
            case 1: {
                BackupRemoveDialog d = (BackupRemoveDialog) target;
                if (!d.initialized) {
                    d.initialized = true;
                    d.model.getClass();
                    ProviderAdapter.clearSession(false, false, false);
                }
                if (d.getFragmentManager() != null) {
                    d.dismiss();
                }
                break;
            }
            case 2: {
                NewFolderDialog d = (NewFolderDialog) target;
                AppUiUtils.hideKeyboard(d.getActivity());
                if (d.getFragmentManager() != null) {
                    d.dismiss();
                }
                break;
            }
            case 3: {
                ((BooleanCallback) target).onChanged(false);
                break;
            }
            default: {
                Runnable executor = (Runnable) target;
                if (executor != null) {
                    executor.run();
                }
            }
        }
    }
}
