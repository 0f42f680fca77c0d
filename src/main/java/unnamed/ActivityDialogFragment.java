/*
 * Shows the host activity's content inside a cancelable, retained dialog. onCreateDialog has the
 * host build its root layout and configure the builder. onStart applies the dialog theme only
 * while the host is resumed. Dismissing the dialog finishes the host activity, so hostActivity
 * must be set before the framework calls any of these methods.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public class ActivityDialogFragment extends androidx.fragment.app.DialogFragment
{
	public BaseDialogActivity hostActivity;
	
	@Override
	public final void onStart()
	{
		super.onStart();
		if (!hostActivity.resumed) {
			return;
		}
		try {
			AppDbDialogUtils.applyDialogTheme(getActivity(), getDialog());
		} catch (Exception ex) {
			// failures while adjusting the shown dialog are ignored
		}
	}
	
	@Override
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState)
	{
		DialogBuilder builder = new DialogBuilder(hostActivity);
		hostActivity.rootLayout = hostActivity.createRootLayout();
		hostActivity.setContentLayout(hostActivity.rootLayout);
		builder.setView(hostActivity.rootLayout);
		setCancelable(true);
		setRetainInstance(true);
		
		hostActivity.onPrepare(builder);
		
		Dialog dialog = builder.create();
		dialog.setOnShowListener(new DialogShowListener(this));
		return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// Finishing here ties the host activity's lifetime to the dialog's.
		hostActivity.finish();
	}
}
