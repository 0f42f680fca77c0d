/*
 * Builds a purchase prompt dialog. newInstance stores the strings in the arguments, and
 * onCreateDialog copies title and message into fields and builds the dialog from them.
 * onSaveInstanceState writes those fields out again.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.common.Config;
import com.tordatia.appmanager.free.R;

/**
 * Dialog with a buy-now button and a cancel button. Title, message and source go in under the keys
 * "title", "message" and "source", and onCreateDialog reads the same keys back.
 */
public class BuyNowDialogFragment extends BaseDialogFragment {

	public static BuyNowDialogFragment newInstance(String title, String message, String source) {
		BuyNowDialogFragment j = new BuyNowDialogFragment();
		Bundle c = new Bundle();
		c.putString("title", title);
		c.putString("message", message);
		c.putString("source", source);
		j.setArguments(c);

		return j;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
		outState.putString("message", message);
	}

	public String title;
	public String message;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The fields are always reloaded from the arguments, not from savedInstanceState.
		title = getArguments().getString("title");
		message = getArguments().getString("message");
		getArguments().getString("source");

		AppHelper2 contentBinding = AppHelper2.inflateDialogMessage(getLayoutInflater());
		DialogBuilder builder = new DialogBuilder(getActivity());

		AppCompatTextView titleView = AppDbDialogUtils.createTitleView(getActivity(), title);
		builder.setCustomTitle(titleView);
		builder.setView((LinearLayout) contentBinding.primary);

		builder.setIcon(Config.mAppIconId);
		((TextView) contentBinding.tertiary).setText(message);

		// The buy-now button is handled by a DialogClickHandler of kind 6 that wraps this
		// fragment.
		builder.setPositiveButton(getActivity().getString(R.string.buy_now), new DialogClickHandler(6, this));
		builder.setNegativeButton(getActivity().getString(R.string.cancel), null);

		setCancelable(true);
		// A retained instance keeps this fragment object, and its fields, across configuration
		// changes.
		setRetainInstance(true);
		SettingsHolder.refresh();
		return builder.create();
	}
}
