/*
 * Confirmation dialog whose title, HTML message, icon and button labels come from the fragment
 * arguments set by newInstance. onCreateDialog rebuilds the dialog from those arguments, so it can
 * be recreated from them. Both buttons report through ConfirmClickListener, with 0 for the
 * positive button and 1 for the negative one.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialogFragment2 extends BaseDialogFragment {
    public BooleanCallback2 listener;

    /**
     * i and i2 are string resource ids for the positive and negative buttons, and i3 is an icon
     * resource. A value of 0 means the default OK label, no negative button or no icon.
     */
    public static ConfirmDialogFragment2 newInstance(int i, int i2, int i3, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        bundle.putString("message", str2);
        bundle.putInt("icon_id", i3);
        bundle.putInt("pos_btn", i);
        bundle.putInt("neg_btn", i2);
        ConfirmDialogFragment2 confirmDialogFragment2 = new ConfirmDialogFragment2();
        confirmDialogFragment2.setArguments(bundle);
        return confirmDialogFragment2;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String string = requireArguments().getString("title");
        String string2 = requireArguments().getString("message");
        int i = requireArguments().getInt("icon_id");
        int i2 = requireArguments().getInt("pos_btn");
        int i3 = requireArguments().getInt("neg_btn");
        AppHelper2 binding = AppHelper2.inflateDialogMessage(getLayoutInflater());
        DialogBuilder dialogBuilder = new DialogBuilder(requireContext());
        dialogBuilder.setView((LinearLayout) binding.primary);
        dialogBuilder.setCustomTitle(AppDbDialogUtils.createTitleView(requireContext(), string));
        if (i != 0) {
            dialogBuilder.setIcon(i);
        }
        if (string2 != null) {
            TextView textView = (TextView) binding.tertiary;
            // Newlines are removed before HTML parsing, so line breaks must come from HTML tags.
            // LinkMovementMethod makes links in the message clickable.
            textView.setText(Html.fromHtml(string2.replace("\n", "")));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        setCancelable(true);
        dialogBuilder.setPositiveButton(i2 == 0 ? getString(android.R.string.ok) : getString(i2), new ConfirmClickListener(this, 0));
        if (i3 != 0) {
            dialogBuilder.setNegativeButton(i3, new ConfirmClickListener(this, 1));
        }
        return dialogBuilder.create();
    }
}
