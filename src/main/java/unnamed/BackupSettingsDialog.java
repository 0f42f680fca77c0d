/*
 * Builds a backup-preferences dialog for one package. It looks up that package's stored settings
 * by the "package_name" argument, inflates a scrolling layout and fills two combo boxes:
 * auto-backup (default, on, off) and history count (a default entry plus thirteen limits). Each
 * box starts on the selection derived from the stored item, and selection changes go to listener
 * objects built with this fragment. Every required child view is checked in turn before any is
 * used, and if one is absent the dialog reports that view's resource name instead of building.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;

import java.util.ArrayList;
import java.util.Arrays;

public class BackupSettingsDialog extends DialogFragment {

    /**
     * The inflated root, cast to ScrollView, which becomes the dialog's content view.
     */
    public ScrollView scrollView;
    public AppBackupFragment controller;
    /**
     * Stored settings for the package in the arguments, or null when the repository has none; null
     * leaves both boxes on their default entry.
     */
    public LabelItem settings;

    @Override
    public final void onStart() {
        super.onStart();

        // Theming runs on start, once the dialog returned by onCreateDialog exists.
        AppDbDialogUtils.applyDialogTheme(getActivity(), getDialog());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires a "package_name" argument, since getArguments() returning null would throw
        // here.
        settings = AppRepositoryStore.getEmptyInstance().getItemByName(getArguments().getString("package_name"));

        final Context context = getActivity();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ComboBoxView cbAutoBackup, cbHistory;
        final DialogBuilder dialogBuilder = new DialogBuilder(context);

        final AppCompatTextView tvTitle = AppDbDialogUtils.createTitleView(context, context.getString(R.string.preferences));

        dialogBuilder.setCustomTitle(tvTitle);

        final View root = inflater.inflate(R.layout.dialog_app_backup_settings, null, false);

        // id of the required child view that is reported when it is missing
        int missingId = R.id.cbAutoBackup;
        cbAutoBackup = ((ComboBoxView) root.findViewById(R.id.cbAutoBackup));
        if (cbAutoBackup != null) {
            missingId = R.id.cbHistory;
            cbHistory = ((ComboBoxView) root.findViewById(R.id.cbHistory));
            if (cbHistory != null) {
                missingId = R.id.dialogRoot;
                if ((LinearLayout) root.findViewById(R.id.dialogRoot) != null) {
                    missingId = R.id.lAutoBackup;
                    if ((LinearLayout) root.findViewById(R.id.lAutoBackup) != null) {
                        missingId = R.id.lHistory;
                        if ((LinearLayout) root.findViewById(R.id.lHistory) != null) {
                            // The layout's root must itself be a ScrollView, or this cast throws
                            // ClassCastException.
                            this.scrollView = (ScrollView) root;

                            boolean defaultAutoBackup = ContextHelper.preferences.getBoolean("pref_rep_auto_update_backup", false);

                            ArrayList<String> autoBackups = new ArrayList<>();
                            // Index 0 is the default entry, labelled with the global preference's
                            // current state; indices 1 and 2 are the explicit on and off choices.
                            autoBackups.add(getString(R.string.def) + " (" + (defaultAutoBackup ? getString(R.string.on) : getString(R.string.off)) + ")");
                            autoBackups.add(getString(R.string.on));
                            autoBackups.add(getString(R.string.off));
                            autoBackups.set(0, getString(R.string.def) + " (" + (defaultAutoBackup ? getString(R.string.on) : getString(R.string.off)) + ")");

                            // A null pinned value keeps the default entry; true selects index 1
                            // (on) and false selects index 2 (off).
                            int autoSelected = 0;

                            Boolean pinned;

                            if (this.settings != null) {
                                pinned = this.settings.pinned;
                                if (pinned != null) {
                                    autoSelected = pinned.booleanValue() ? 1 : 2;
                                }
                            }

                            cbAutoBackup.items = autoBackups;
                            cbAutoBackup.selectedIndex = autoSelected;
                            cbAutoBackup.refresh();
                            cbAutoBackup.selectionListener = new AdapterListener(14, this);


                            // Slot 0 is reserved for the default label, so limit i goes to slot
                            // i+1 and the thirteen limits fill slots 1 to 13.
                            String[] historyCounts = new String[14];
                            for (int i = 0; i < 13; i++) {
                                historyCounts[i + 1] = Integer.toString(BackupManager.historyLimits[i]);
                            }
                            int default_history = ContextHelper.preferences.getInt(1, "pref_rep_backup_history");

                            // A global value of 1 is shown with the off label and any other value
                            // as its number; for example, 5 gives the def label followed by "(5)".
                            historyCounts[0] = getString(R.string.def) + " (" + (default_history != 1 ? Integer.toString(default_history) : getString(R.string.off)) + ")";

                            int historySelected = 0;
                            LabelItem labelItem = this.settings;
                            if (labelItem != null) {
                                // Only a positive sortOrder is matched. A value that is zero or
                                // not found in historyLimits stays on the default entry, and if
                                // limits repeat, the last match wins.
                                if (labelItem.sortOrder > 0) {
                                    for (int i = 0; i < 13; i++) {
                                        if (BackupManager.historyLimits[i] == this.settings.sortOrder) {
                                            historySelected = i + 1;
                                        }
                                    }
                                }
                            }
                            cbHistory.items = new ArrayList<>(Arrays.asList(historyCounts));
                            cbHistory.selectedIndex = historySelected;
                            cbHistory.refresh();
                            cbHistory.selectionListener = new TaskDispatcher(11, this);

                            dialogBuilder.setView(this.scrollView);

                            dialogBuilder.setPositiveButton(android.R.string.ok, null);
                            setCancelable(true);
                            // Keeps this fragment instance, with its settings and scrollView
                            // fields, across activity re-creation.
                            setRetainInstance(true);

                            return dialogBuilder.create();
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null; missingId then holds the id of the first
        // view found absent.
        ErrorUtils.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        // Runs only if ErrorUtils.fail returns normally.
        return null;
    }
}
