/*
 * Builds a confirmation dialog with two switches choosing whether a backup's APK, its data, or
 * both are removed, seeded from the fragment's apk and data arguments. onCreateDialog inflates the
 * layout and wires both switches to CheckedListener. Once the dialog exists, onStart attaches the
 * dismiss handler and the positive button's click listener. updateConfirmButton keeps that button
 * enabled only while at least one switch is on.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;

import com.tordatia.appmanager.free.R;

public class BackupRemoveDialog extends BaseDialogFragment {
    public ProviderAdapter model;
    public androidx.appcompat.app.AppCompatActivity activity;
    public ScrollView scrollView;
    public boolean initialized;
    public Switch apkSwitch;
    public Switch dataSwitch;

    /**
     * Button -1 is the positive button; the method returns quietly while getDialog() gives null.
     */
    public static void updateConfirmButton(BackupRemoveDialog backupRemoveDialog) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) backupRemoveDialog.getDialog();
        if (dialog == null) {
            return;
        }
        dialog.getButton(-1).setEnabled(backupRemoveDialog.apkSwitch.isChecked() || backupRemoveDialog.dataSwitch.isChecked());
    }

    @Override
    public final void onStart() {
        super.onStart();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setOnDismissListener(new DismissHandler(1, this));
        // The listener is set on the Button itself rather than through the builder, so
        // AlertDialog's own dismiss-on-click does not run and the dialog stays open unless this
        // listener closes it.
        dialog.getButton(-1).setOnClickListener(new ActionClickListener(8, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean removeApk = getArguments().getBoolean("apk");
        boolean removeData = getArguments().getBoolean("data");
        // With neither flag set, APK removal is preselected, so the dialog never opens with both
        // switches off.
        if (!removeApk && !removeData) {
            removeApk = true;
        }
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        this.activity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
        dialogBuilder.setCustomTitle(AppDbDialogUtils.createTitleViewFromResource(this.activity, R.string.remove_backup));
        View view = layoutInflater.inflate(R.layout.dialog_backup_remove_confirm, null, false);
        // missingId tracks the view being looked up, so the failure message names the switch that
        // was not found.
        int missingId = R.id.cbApp;
        Switch appSwitch = (Switch) view.findViewById(R.id.cbApp);
        if (appSwitch != null) {
            missingId = R.id.cbData;
            Switch dataSwitchView = (Switch) view.findViewById(R.id.cbData);
            if (dataSwitchView != null) {
                this.scrollView = (ScrollView) view;
                this.apkSwitch = appSwitch;
                this.dataSwitch = dataSwitchView;
                appSwitch.setChecked(removeApk);
                this.dataSwitch.setChecked(removeData);
                this.apkSwitch.setOnCheckedChangeListener(new CheckedListener(this, 0));
                this.dataSwitch.setOnCheckedChangeListener(new CheckedListener(this, 1));
                dialogBuilder.setView(this.scrollView);
                // The listener is null here because click handling is attached in onStart.
                dialogBuilder.setPositiveButton(R.string.remove_backup, null);
                dialogBuilder.setNegativeButton(R.string.cancel, new DialogClickHandler(5, this));
                setCancelable(true);
                setRetainInstance(false);
                return dialogBuilder.create();
            }
        }
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
