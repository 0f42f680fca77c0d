package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Library-only role moved unchanged out of AndroidApiCompat (stays out of the build): Material
 * TextInputLayout autofill call; no program caller.
 */
abstract class AndroidApiCompatLib {
    public static void setAutofillImportant(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
