/*
 * Shows a backup confirmation dialog with switches for the app package and its data and, for
 * premium users, a choice to terminate or skip running apps. show() passes the initial switch
 * states as arguments. onCreateDialog() binds the views and applies those states and the
 * restriction or root message. onStart() wires the positive button once it exists.
 * updateConfirmButton() recomputes that button and the termination options from the switches, and
 * onConfirm() passes the final choices to BackupActions.run() before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.SVGRadioButton;

public class BackupCreateDialog extends BaseDialogFragment {
    private static final String APP_FLAG = "apk";
    private static final String DATA_FLAG = "data";

    public ViewGroup dialogView;
    public AppCompatActivity activity;
    public BackupActions callback;
    public boolean confirmed;
    public boolean showWarning;
    public boolean advancedEnabled;
    /**
     * When false, a checked data switch neither enables the confirm button nor reaches
     * BackupActions.run().
     */
    public boolean rootAllowed;
    public SubCheckListener subCheckListener;
    public BackupCreateViews views;

    public static void updateConfirmButton(final BackupCreateDialog backupCreateDialog) {
        final AlertDialog alertDialog = (AlertDialog) backupCreateDialog.getDialog();
        // getDialog() is null until the dialog exists, and then nothing changes. Button -1 is the
        // positive button. It is enabled when the app switch is on, or when the data switch is on
        // and rootAllowed holds, so a free user with only data checked cannot confirm.
        if (alertDialog != null) {
            (alertDialog.getButton(-1)).setEnabled(((Switch) backupCreateDialog.views.appSwitch).isChecked() || (((Switch) backupCreateDialog.views.dataSwitch).isChecked() && backupCreateDialog.rootAllowed));
            // Only with advancedEnabled do the termination options follow the data switch: VISIBLE
            // (0) while it is checked, GONE (8) otherwise.
            if (backupCreateDialog.advancedEnabled) {
                if (((Switch) backupCreateDialog.views.dataSwitch).isChecked()) {
                    ((LinearLayout) backupCreateDialog.views.terminationLayout).setVisibility(0);
                    return;
                }
                ((LinearLayout) backupCreateDialog.views.terminationLayout).setVisibility(8);
            }
        }
    }

    public static void onConfirm(final BackupCreateDialog backupCreateDialog) {
        backupCreateDialog.confirmed = true;
        // Data is requested only when rootAllowed and the data switch are both true; e.g. with
        // rootAllowed false and both switches on, run() gets app true and data false.
        boolean checked2 = false;
        final boolean checked = ((Switch) backupCreateDialog.views.appSwitch).isChecked();
        if (backupCreateDialog.rootAllowed) {
            boolean checked3 = checked2;
            if (((Switch) backupCreateDialog.views.dataSwitch).isChecked()) {
                checked3 = true;
            }
            checked2 = checked3;
        }
        BackupActions.run(true, checked, checked2, ((SVGRadioButton) backupCreateDialog.views.terminateRadio).isChecked());
        backupCreateDialog.dismiss();
    }

    /**
     * The flags are stored under the keys that onCreateDialog reads back through APP_FLAG and DATA_FLAG.
     */
    public static void show(final FragmentManager fragmentManager, final BackupActions callback, final boolean b, final boolean b2) {
        // The callback lives in a field rather than in the arguments, so a fragment the system
        // recreates comes back without it.
        BackupCreateDialog dialog = new BackupCreateDialog();
        final Bundle v = new Bundle();
        v.putBoolean("apk", b);
        v.putBoolean("data", b2);
        dialog.setArguments(v);
        dialog.callback = callback;
        dialog.show(fragmentManager, "aoa-bc");
    }

    @Override
    public final void onStart() {
        // super.onStart() shows the dialog, so the buttons can only be looked up after it.
        super.onStart();
        final AlertDialog alertDialog = (AlertDialog) this.getDialog();
        if (alertDialog != null) {
            // Setting the positive button's view listener replaces AlertDialog's own handler,
            // which would otherwise dismiss the dialog on every click.
            alertDialog.setOnDismissListener(new DismissHandler(0, this));
            (alertDialog.getButton(-1)).setOnClickListener(new ActionClickListener(7, this));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        boolean appFlag = getArguments().getBoolean(APP_FLAG);
        boolean dataFlag = getArguments().getBoolean(DATA_FLAG);

        // With both flags false the app switch starts checked; e.g. show(fm, cb, false, false)
        // opens with app on and data off.
        if (!appFlag && !dataFlag) {
            appFlag = true;
        }

        final LayoutInflater layoutInflater = (LayoutInflater) (this.activity = (AppCompatActivity) this.getActivity()).getSystemService("layout_inflater");
        final View view = layoutInflater.inflate(R.layout.dialog_backup_create_confirm, null, false);

        // Bind the child views; report the first one that is missing
        int missingId = R.id.cbApp;
        // missingId is moved ahead of each lookup, so when a lookup returns null it already names
        // that view.
        Switch appSwitch = (Switch) view.findViewById(R.id.cbApp);
        if (appSwitch != null) {
            missingId = R.id.cbData;
            Switch dataSwitch = (Switch) view.findViewById(R.id.cbData);
            if (dataSwitch != null) {
                missingId = R.id.message;
                TextView message = (TextView) view.findViewById(R.id.message);
                if (message != null) {
                    missingId = R.id.messageBlock;
                    LinearLayout messageBlock = (LinearLayout) view.findViewById(R.id.messageBlock);
                    if (messageBlock != null) {
                        missingId = R.id.radioModeSkip;
                        SVGRadioButton skipRadio = (SVGRadioButton) view.findViewById(R.id.radioModeSkip);
                        if (skipRadio != null) {
                            missingId = R.id.radioModeTerminate;
                            SVGRadioButton terminateRadio = (SVGRadioButton) view.findViewById(R.id.radioModeTerminate);
                            if (terminateRadio != null) {
                                missingId = R.id.terminationMode;
                                LinearLayout terminationLayout = (LinearLayout) view.findViewById(R.id.terminationMode);
                                if (terminationLayout != null) {
                                    // The layout root must be a ScrollView, or this cast throws.
                                    ScrollView root = (ScrollView) view;
                                    this.views = new BackupCreateViews(appSwitch, dataSwitch, message, messageBlock, skipRadio, terminateRadio, terminationLayout);

                                    final DialogBuilder builder = new DialogBuilder(this.activity);
                                    builder.setCustomTitle(AppDbDialogUtils.createTitleViewFromResource(this.activity, R.string.backup));

                                    this.dialogView = root;

                                    ((Switch) this.views.appSwitch).setChecked(appFlag);
                                    ((Switch) this.views.dataSwitch).setChecked(dataFlag);

                                    ((Switch) this.views.appSwitch).setOnCheckedChangeListener(new SubCheckListener(this, 0));
                                    // The switch states are set before any listener is attached,
                                    // so the initial setChecked calls trigger no callbacks.
                                    final SubCheckListener dataListener = this.subCheckListener = new SubCheckListener(this, 1);
                                    ((Switch) this.views.dataSwitch).setOnCheckedChangeListener(dataListener);

                                    // Free users see the restriction message. Clearing rootAllowed
                                    // and advancedEnabled means the data switch never counts and
                                    // the termination options are never toggled.
                                    if (!LicenseManager.getInstance().isPremium()) {
                                        ((TextView) this.views.message).setText(R.string.free_restriction_feature);
                                        ((LinearLayout) this.views.messageBlock).setVisibility(0);
                                        this.showWarning = true;
                                        this.rootAllowed = false;
                                        this.advancedEnabled = false;
                                        // A direct call, as if the data switch had been turned
                                        // off.
                                        this.subCheckListener.onCheckedChanged((Switch) this.views.dataSwitch, false);
                                    } else {
                                        if (!AppPrefs.isRootEnabled()) {
                                            ((TextView) this.views.message).setText(R.string.root_tools_enable_confirm);
                                            this.showWarning = true;
                                            // This runs before rootAllowed and advancedEnabled are
                                            // set below, so it sees their earlier values, which
                                            // are false on a new instance.
                                            this.subCheckListener.onCheckedChanged((Switch) this.views.dataSwitch, false);
                                        }

                                        this.rootAllowed = true;
                                        this.advancedEnabled = true;
                                        // The termination options start visible only when the data
                                        // flag was passed in.
                                        if (dataFlag) {
                                            ((LinearLayout) this.views.terminationLayout).setVisibility(0);
                                        }
                                        ((SVGRadioButton) this.views.terminateRadio).addToGroup((SVGRadioButton) this.views.skipRadio);
                                        // The initial mode comes from the "pref_rep_act_apps_term"
                                        // preference and defaults to terminate when the preference
                                        // is unset.
                                        if (ContextHelper.preferences.getBoolean("pref_rep_act_apps_term", true)) {
                                            ((SVGRadioButton) this.views.terminateRadio).setChecked(true);
                                        } else {
                                            ((SVGRadioButton) this.views.skipRadio).setChecked(true);
                                        }
                                    }
                                    builder.setView(this.dialogView);
                                    // No listener here; onStart() installs the click handling on
                                    // this button.
                                    builder.setPositiveButton(R.string.create_backup, null);
                                    builder.setNegativeButton(R.string.cancel, new DialogClickHandler(3, this));
                                    this.setCancelable(true);
                                    this.setRetainInstance(false);
                                    return builder.create();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; missingId supplies its resource name for
        // the message.
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
