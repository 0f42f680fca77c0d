package unnamed;

import android.text.Editable;

import com.tordatia.common.ui.components.SearchLayout;

/**
 * Text watcher whose work depends on kind. Kind 1: GroupPropertiesDialogFragment's name field,
 * re-syncs the hint and the OK button after each edit. Kind 3: a SearchLayout's field, shows the
 * clear button while there is text and tells the layout's text listener.
 */
public final class SimpleTextWatcher extends TextWatcherAdapter {
    public final int kind;
    public final Object target;

    public SimpleTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 1) {
            ((GroupPropertiesDialogFragment) target).updateOkButton();
        } else if (kind == 3) {
            SearchLayout layout = (SearchLayout) target;
            layout.updateClearButton();
            if (layout.textListener != null) {
                layout.textListener.reloadContent();
            }
        }
    }
}
