/*
 * Handles clicks for a NewFolderDialog's buttons. With action 0, the dialog's default value and
 * its arguments go to the listener and the dialog closes. With any other action, the typed text is
 * read and checked when the dialog asks for URL validation. Text that is valid, or not checked, is
 * delivered after the soft keyboard is hidden.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tordatia.appmanager.free.R;

public final class FormClickListener implements View.OnClickListener
{
    public final int action;
    public final NewFolderDialog owner;
    
    public FormClickListener(final NewFolderDialog owner, final int action) {
        this.action = action;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.owner.listener.onBundleReceived(this.owner.defaultValue, this.owner.getArguments());
                this.owner.close();
                return;
            }
            default: {
                final String string = this.owner.input.getText().toString();
                // A failed URL check leaves the dialog open and does not call the listener; the
                // field shows the error and takes focus.
                if (this.owner.validateUrl && !UrlUtils.isValidUrl(string)) {
                    this.owner.input.setError(this.owner.getString(R.string.error_url));
                    this.owner.input.requestFocus();
                }
                else {
                    ((InputMethodManager)this.owner.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.input.getWindowToken(), 0);
                    this.owner.listener.onBundleReceived(string, this.owner.getArguments());
                    this.owner.close();
                }
                return;
            }
        }
    }
}
