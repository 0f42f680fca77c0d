/*
 * Supplies an end icon that shows or hides the text of an attached EditText. State changes arrive
 * through onStateChanged and the field arrives through onEditTextAttached, and both paths call
 * refreshIconState. The icon counts as checked whenever the field's text is not masked by a
 * PasswordTransformationMethod. Clicks on the icon go to a DispatchingClickListener built with
 * this delegate.
 */
package unnamed;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.tordatia.appmanager.free.R;

/**
 * Strategy class that provides password visibility toggle functionality to an end icon.
 */
public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public final DispatchingClickListener toggleListener;
    public int endIconDrawable;

    public EditText editText;

    /**
     * A nonzero resource id replaces the built-in eye drawable; 0 keeps the default.
     */
    public PasswordToggleEndIconDelegate(EndIconHost primaryEndIconColor, int endIconDrawableResId) {
        super(primaryEndIconColor);

        endIconDrawable = R.drawable.design_password_eye;
        toggleListener = new DispatchingClickListener(11, this);

        if (endIconDrawableResId != 0) {
            endIconDrawable = endIconDrawableResId;
        }
    }

    @Override
    public final void onStateChanged() {
        refreshIconState();
    }

    @Override
    public final void setUp()
    {
        // Masking is applied only when the input type equals one of these four variation values
        // exactly; other fields are left unchanged.
        if (editText != null
                && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void tearDown()
    {
        // Tearing down leaves the field masked again, whatever state the toggle was in.
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final int getContentDescriptionResId() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconDrawableResId() {
        return endIconDrawable;
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final boolean isIconChecked() {
        // With no field attached, the icon reports checked.
        return editText == null
                || !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void onEditTextAttached(EditText editText)
    {
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return toggleListener;
    }
}
