/*
 * Runs one job chosen by the integer kind, casting the untyped payload and target fields to the
 * objects that case needs. Kinds 3 and 4 act on a GroupedGridView, 6 loads an APK archive's
 * package details and posts a follow-up to the main thread, 10 forwards the target to a listener,
 * and 11 switches a progress dialog into a final message state. Any other kind clears both
 * references.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;

// Runnable whose work is selected by `kind`; `payload` and `target` hold the objects it acts on.
public final class TaskRunnable implements Runnable {
    public final int kind;

    public Object payload;
    public Object target;

    public TaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Only the argument order differs from the three-argument constructor; targetFirst is never
     * read.
     */
    public TaskRunnable(Object target, Object payload, int kind, boolean targetFirst) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable() {
        // Kind 23 matches no case, so run falls through to default and clears both fields.
        this.kind = 23;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                {
                    GroupedGridView gridView = (GroupedGridView) this.target;
                    // Grid notifications stay off during the expansion and come back on
                    // afterwards; expandPending is cleared only once expansion has finished.
                    gridView.notifyEnabled = false;
                    LinearLayout groupLayout = (LinearLayout) this.payload;
                    // The payload layout's tag must hold a ListNode, or this cast throws
                    // ClassCastException.
                    gridView.currentGroup = (ListNode) groupLayout.getTag();
                    gridView.expandGroup(groupLayout);
                    gridView.notifyEnabled = true;
                    gridView.expandPending = false;
                    return;
                }
            case 4:
                {
                    GroupedGridView gridView = (GroupedGridView) this.target;
                    ListNode group = (ListNode) this.payload;
                    gridView.revealItem(group);
                    return;
                }
            case 6:
                {
                    ApkInfo task = (ApkInfo) this.target;
                    task.packageManager = ContextHelper.instance.application.getPackageManager();
                    String path = task.apkFile.getAbsolutePath();
                    // Flag 1 is PackageManager.GET_ACTIVITIES. The call returns null for an
                    // unparsable file; packageName and versionName then keep their old values, but
                    // loadDetails still runs.
                    PackageInfo archiveInfo = task.packageManager.getPackageArchiveInfo(path, 1);
                    task.packageInfo = archiveInfo;
                    if (archiveInfo != null) {
                        task.packageName = archiveInfo.packageName;
                        task.versionName = archiveInfo.versionName;
                    }
                    task.loadDetails();
                    // Posts a kind-24 UiUpdateRunnable wrapping this task to the main thread.
                    HashUtils.runOnMainThread(new UiUpdateRunnable(24, this));
                    return;
                }
            case 10:
                ((ResultListener2) this.payload).onEvent((BackgroundTask2) this.target);
                return;
            case 11:
                {
                    LoadingController controller = (LoadingController) this.payload;
                    String message = (String) this.target;
                    ChangeListener listener = controller.progressDialog;
                    // With no dialog attached, the controller is simply finished.
                    if (listener == null) {
                        controller.finish();
                    } else {
                        BackupProgressDialog dialog = (BackupProgressDialog) listener;
                        TextView messageView = (TextView) dialog.views.messageText;
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE. The message is shown
                        // while the progress, size and details rows and the cancel button are
                        // hidden.
                        messageView.setVisibility(0);
                        messageView.setText(message);
                        ((LinearLayout) dialog.views.progressLayout).setVisibility(8);
                        dialog.rootView.findViewById(R.id.lSize).setVisibility(8);
                        ((LinearLayout) dialog.views.detailsLayout).setVisibility(8);
                        dialog.cancelButton.setVisibility(8);
                        androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialog.alertDialog;
                        if (alertDialog != null) {
                            // -1 is the positive button, which is hidden; -2 is the negative
                            // button, which is relabelled OK so the dialog can still be closed.
                            alertDialog.getButton(-1).setVisibility(8);
                            alertDialog.getButton(-2).setText(android.R.string.ok);
                        }
                        dialog.finished = true;
                    }
                    return;
                }
            default:
                // Dropping both references releases the objects they held.
                this.payload = null;
                this.target = null;
                return;
        }
    }
}
