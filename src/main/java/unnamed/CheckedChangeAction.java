package unnamed;

import android.widget.CompoundButton;

/** Reports a checkbox of the welcome hint to the callback as option kind (0 terms, 1 statistics). */
public final class CheckedChangeAction implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ResultCallback callback;

    public CheckedChangeAction(int kind, ResultCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 0) {
            // The terms acceptance is what the main button checks before leaving the welcome step.
            HintController hints = (HintController) callback.payload;
            hints.prefs.putBoolean("pref_terms_accepted", isChecked);
            hints.prefs.apply();
        }
        callback.onOptionChecked(kind, isChecked);
    }
}
