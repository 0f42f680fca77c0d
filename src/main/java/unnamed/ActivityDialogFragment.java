package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public class ActivityDialogFragment extends androidx.fragment.app.m
{
	public BaseDialogActivity hostActivity;
	
	@Override
	public final void R()
	{
		// The dialog is not adjusted while the host activity is not resumed.
		if (!hostActivity.resumed) {
			return;
		}
		try {
			super.R();
			AppDbDialogUtils.adjustDialog(r(), w0_2);
		} catch (Exception ex) {
			// failures while adjusting the shown dialog are ignored
		}
	}
	
	@Override
	public final Dialog e0()
	{
		DialogBuilder builder = new DialogBuilder(hostActivity);
		hostActivity.rootLayout = hostActivity.createRootLayout();
		// The root layout is created and attached as the dialog's view before onPrepare runs.
		hostActivity.setContentLayout(hostActivity.rootLayout);
		((androidx.appcompat.app.c) builder.params).r = hostActivity.rootLayout;
		f0(true);
		a0(true);
		
		hostActivity.onPrepare(builder);
		
		Dialog dialog = builder.create();
		dialog.setOnShowListener(new DialogShowListener(this));
		return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// Dismissing the dialog also finishes its host activity.
		hostActivity.finish();
	}
}
