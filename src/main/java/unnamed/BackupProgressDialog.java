package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordatia.appmanager.free.R;

/**
 * The progress dialog of a task watched by a LoadingController: the task's title, the current item
 * with the overall bar and count, and for detailed tasks the step bar. Hide closes the dialog and
 * lets the task go on; Cancel, or Stop after a confirmation, cancels the task (worker). When the
 * task has ended (finished) closing the dialog tells closeListener.
 */
public class BackupProgressDialog extends DialogFragment implements ChangeListener {
    public String title;
    public AdapterListener closeListener;
    public BackgroundTask3 worker;
    public boolean finished;
    public boolean closeRequested;
    public boolean cancelled;
    public Views views;
    public View rootView;
    public Button cancelButton;
    public Dialog alertDialog;
    public androidx.appcompat.app.AlertDialog confirmDialog;

    /** The views updateProgress and the finished state change. */
    public static final class Views {
        public View messageText;
        public View progressLayout;
        public View detailsLayout;
        public View currentText;
        public View progressBar;
        public View sizeText;
        public View stageBar;
        public View stageText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_backup_progress, null, false);
        Views v = new Views();
        v.messageText = rootView.findViewById(R.id.messageText);
        v.progressLayout = rootView.findViewById(R.id.progressLayout);
        v.detailsLayout = rootView.findViewById(R.id.detailsLayout);
        v.currentText = rootView.findViewById(R.id.current);
        v.progressBar = rootView.findViewById(R.id.progressBar);
        v.sizeText = rootView.findViewById(R.id.lSize);
        v.stageBar = rootView.findViewById(R.id.stageBar);
        v.stageText = rootView.findViewById(R.id.progressText);
        views = v;
        cancelButton = (Button) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new DialogClickListener(0, this, cancelButton));
        // Only a task that can be cancelled offers Stop.
        cancelButton.setVisibility(worker != null ? View.VISIBLE : View.GONE);

        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.setCustomTitle(AppDbDialogUtils.createTitleView(requireActivity(), title));
        builder.setView(rootView);
        builder.setPositiveButton(R.string.hide, null);
        if (worker != null) {
            builder.setNegativeButton(R.string.cancel, new DialogClickHandler(4, this));
        }
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * count of total items done (the current one named by message); stage of stageTotal steps of
     * the current item. A total of 0 leaves the bar indeterminate.
     */
    public void updateProgress(String message, int count, int total, int stage, int stageTotal) {
        Views v = views;
        if (v == null) {
            return;
        }
        if (message != null) {
            ((TextView) v.currentText).setText(message);
        }
        ProgressBar bar = (ProgressBar) v.progressBar;
        bar.setIndeterminate(total <= 0);
        if (total > 0) {
            bar.setMax(total);
            bar.setProgress(count);
            ((TextView) v.sizeText).setText(count + " / " + total);
        }
        if (stageTotal > 0) {
            v.detailsLayout.setVisibility(View.VISIBLE);
            ProgressBar stageBar = (ProgressBar) v.stageBar;
            stageBar.setMax(stageTotal);
            stageBar.setProgress(stage);
            ((TextView) v.stageText).setText(stage + " / " + stageTotal);
        } else {
            v.detailsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (finished && !closeRequested && closeListener != null) {
            closeRequested = true;
            closeListener.onClose();
        }
    }

    @Override
    public void dismiss() {
        // A dialog never shown, or already gone, has nothing to close.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
