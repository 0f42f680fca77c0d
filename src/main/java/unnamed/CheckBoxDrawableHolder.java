/*
 * Holds a fixed checkbox reference and a mutable drawable field that starts out null.
 */
package unnamed;

public final class CheckBoxDrawableHolder {
    public androidx.vectordrawable.graphics.drawable.b drawable;
    public final com.google.android.material.checkbox.b checkBox;

    public CheckBoxDrawableHolder(com.google.android.material.checkbox.b c) {
        this.checkBox = c;
    }
}
