/*
 * Shows a wait dialog that cannot be cancelled and is retained. Its title and optional message
 * come from the "title" and "msg" arguments. onCreateDialog inflates the layout and fills its
 * texts, and onStart then fits the window width to that layout.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialogFragment2 extends BaseDialogFragment
{
	public String title;
	public String message;
	
	public LinearLayout contentLayout;
	
	@Override
	public final void onStart()
	{
		super.onStart();
		// The dialog may not exist yet. The window is fitted to contentLayout only after super.onStart()
		// has run.
		if (getDialog() != null) {
			Window window = getDialog().getWindow();
			if (window != null) {
				AppDbDialogUtils.fitWindowWidth(window, contentLayout);
			}
		}
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Arguments must have been set before the dialog is created; both keys are read here.
		title = getArguments().getString("title");
		message = getArguments().getString("msg");
		AppHelper2 loadingView = AppHelper2.inflateDialogWait(getLayoutInflater());
		
		contentLayout = (LinearLayout) loadingView.primary;
		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setView(contentLayout);
		TextView text = (TextView) loadingView.secondary;
		// A null message hides its view instead of leaving an empty line.
		if (message != null) {
			text.setText(message);
		} else {
			text.setVisibility(View.GONE);
		}
		text = (TextView) loadingView.tertiary;
		text.setText(title);
		
		// Not cancelable, so back presses and outside touches leave it open.
		setCancelable(false);
		setRetainInstance(true);
		return builder.create();
	}
}
