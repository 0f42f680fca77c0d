package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;

import com.tordatia.appmanager.free.R;

/**
 * Confirms removing a backup's APK, its data, or both, each chosen by its own switch.
 */
public class BackupRemoveDialog extends BaseDialogFragment {
    public ProviderAdapter model;
    public androidx.appcompat.app.i activity;
    public ScrollView scrollView;
    public boolean initialized;
    public Switch apkSwitch;
    public Switch dataSwitch;

    /**
     * The positive button (-1) stays enabled only while at least one switch is on.
     */
    public static void updateConfirmButton(BackupRemoveDialog backupRemoveDialog) {
        androidx.appcompat.app.f dialog = (androidx.appcompat.app.f) backupRemoveDialog.dialog;
        // Without a dialog there is no button to update.
        if (dialog == null) {
            return;
        }
        dialog.e(-1).setEnabled(backupRemoveDialog.apkSwitch.isChecked() || backupRemoveDialog.dataSwitch.isChecked());
    }

    @Override
    public final void R() {
        super.R();
        androidx.appcompat.app.f dialog = (androidx.appcompat.app.f) this.dialog;
        if (dialog == null) {
            return;
        }
        // Dismissal and the positive-button click are handled by listeners attached here, once the
        // dialog exists.
        dialog.setOnDismissListener(new DismissHandler(1, this));
        dialog.e(-1).setOnClickListener(new ActionClickListener(8, this));
    }

    @Override // unnamed.BaseDialogFragment
    public final Dialog onCreateDialog() {
        boolean removeApk = this.arguments.getBoolean("apk");
        boolean removeData = this.arguments.getBoolean("data");
        // With neither flag given, the APK switch starts on so the dialog never opens with nothing
        // selected.
        if (!removeApk && !removeData) {
            removeApk = true;
        }
        androidx.appcompat.app.i activity = r();
        this.activity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
        androidx.appcompat.app.c params = (androidx.appcompat.app.c) dialogBuilder.params;
        params.f = AppDbDialogUtils.createTitleViewFromResource(this.activity, R.string.remove_backup);
        View view = layoutInflater.inflate(R.layout.dialog_backup_remove_confirm, null, false);
        // missingId names the view being looked up, so the error message reports whichever switch
        // is absent.
        int missingId = R.id.cbApp;
        Switch appSwitch = (Switch) androidx.datastore.preferences.protobuf.w0.o(view, R.id.cbApp);
        if (appSwitch != null) {
            // Advanced before the second lookup so a missing data switch is reported correctly.
            missingId = R.id.cbData;
            Switch dataSwitchView = (Switch) androidx.datastore.preferences.protobuf.w0.o(view, R.id.cbData);
            if (dataSwitchView != null) {
                this.scrollView = (ScrollView) view;
                this.apkSwitch = appSwitch;
                this.dataSwitch = dataSwitchView;
                // Initial states are set before the listeners are attached, so setup does not
                // trigger button updates.
                appSwitch.setChecked(removeApk);
                this.dataSwitch.setChecked(removeData);
                this.apkSwitch.setOnCheckedChangeListener(new CheckedListener(this, 0));
                this.dataSwitch.setOnCheckedChangeListener(new CheckedListener(this, 1));
                params.r = this.scrollView;
                dialogBuilder.setPositiveButton(R.string.remove_backup, new DialogClickHandler2(1));
                dialogBuilder.setNegativeButton(R.string.cancel, new DialogClickHandler(5, this));
                f0(true);
                a0(false);
                return dialogBuilder.create();
            }
        }
        // Reached only when either switch is missing from the inflated layout.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
