package unnamed;

import android.text.Editable;

/**
 * Text watcher whose work depends on kind. Kind 1: GroupPropertiesDialogFragment's name field,
 * re-syncs the hint and the OK button after each edit.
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
        }
    }
}
