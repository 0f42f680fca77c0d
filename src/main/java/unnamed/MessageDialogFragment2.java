package unnamed;

import android.app.Dialog;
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
	public final void R()
	{
		super.R();
		// The dialog may not exist yet. The window is fitted to contentLayout only after super.R()
		// has run.
		if (w0_2 != null) {
			Window window = w0_2.getWindow();
			if (window != null) {
				AppDbDialogUtils.fitWindowWidth(window, contentLayout);
			}
		}
	}
	
	@Override
	public final Dialog e0()
	{
		title = v.getString("title");
		message = v.getString("msg");
		AppHelper2 loadingView = AppHelper2.inflateDialogWait(u());
		
		contentLayout = (LinearLayout) loadingView.primary;
		DialogBuilder builder = new DialogBuilder(r());
		((androidx.appcompat.app.c) builder.params).r = contentLayout;
		TextView text = (TextView) loadingView.secondary;
		// A null "msg" argument hides the message view instead of showing it empty.
		if (message != null) {
			text.setText(message);
		} else {
			text.setVisibility(View.GONE);
		}
		text = (TextView) loadingView.tertiary;
		text.setText(title);
		
		f0(false);
		a0(true);
		return builder.create();
	}
}
