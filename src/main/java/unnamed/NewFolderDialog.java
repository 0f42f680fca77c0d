package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordatia.appmanager.free.R;

/**
 * Dialog asking for one line (or several) of text. Arguments: "title", "text" (start value), "def"
 * (value of the Reset button, shown only when given), "multi_lines", "allow_empty",
 * "validate_url", "show_keyboard", "note_text" (help line under the field). The entered text and
 * the dialog's arguments go to listener.
 */
public class NewFolderDialog extends DialogFragment {
    public BundleReceiver2 listener;
    public EditText input;
    public String defaultValue;
    public boolean validateUrl;
    public boolean allowEmpty;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        defaultValue = args.getString("def");
        validateUrl = args.getBoolean("validate_url", false);
        allowEmpty = args.getBoolean("allow_empty", false);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);
        input = new EditText(getActivity());
        input.setId(android.R.id.edit);
        if (args.getBoolean("multi_lines", false)) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            input.setMinLines(3);
        } else {
            input.setSingleLine(true);
            if (validateUrl) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            }
        }
        // A restored dialog keeps the text the field saved itself.
        if (savedInstanceState == null && args.getString("text") != null) {
            input.setText(args.getString("text"));
            input.setSelection(input.getText().length());
        }
        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String note = args.getString("note_text");
        if (note != null) {
            TextView noteView = new TextView(getActivity());
            noteView.setText(note);
            layout.addView(noteView);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null);
        if (defaultValue != null) {
            builder.setNeutralButton(R.string.reset, null);
        }
        final AlertDialog dialog = builder.create();
        if (args.getBoolean("show_keyboard", true)) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Set here so that a rejected URL keeps the dialog open.
                final Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                ok.setOnClickListener(new FormClickListener(NewFolderDialog.this, 1));
                if (defaultValue != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new FormClickListener(NewFolderDialog.this, 0));
                }
                if (!allowEmpty) {
                    ok.setEnabled(input.getText().toString().trim().length() > 0);
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ok.setEnabled(s.toString().trim().length() > 0);
                        }
                    });
                }
                input.requestFocus();
            }
        });
        return dialog;
    }

    /** Closes the dialog after a result was handed over. */
    public void close() {
        dismissAllowingStateLoss();
    }
}
