/*
 * Handles the Done key on a hex colour field. It hides the keyboard, then parses the typed text as
 * a colour, and either applies it to the dialog's picker or turns the text red.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class HexColorEditorListener implements TextView.OnEditorActionListener {
    public final ColorPickerDialog owner;

    public HexColorEditorListener(ColorPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, KeyEvent event) {
        // Other actions return false so the default handling still runs.
        if ((actionId == EditorInfo.IME_ACTION_DONE)) {
            InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            String hexString = owner.hexEdit.getText().toString();

            // Only lengths 6 to 9 are tried. For example, "FF0000" becomes "#FF0000" and is
            // applied, while "#FFF" (length 4) turns red at once.
            if (hexString.length() <= 5 || hexString.length() >= 10) {
                owner.hexEdit.setTextColor(Color.RED);
            } else {
                try {
                    // A '#' is added when missing, since Color.parseColor requires it; malformed
                    // digits throw IllegalArgumentException.
                    int selectedColor = Color.parseColor(hexString.toString().startsWith("#") ? hexString.toString() : "#" + hexString.toString());
                    owner.colorPicker.setColor(selectedColor);
                    // Restores the normal text colour after an earlier red error.
                    owner.hexEdit.setTextColor(owner.hexTextColor);
                } catch (IllegalArgumentException e) {
                    owner.hexEdit.setTextColor(Color.RED);
                }
            }
            // Returning true consumes the Done action.
            return true;
        }
        return false;
    }
}
