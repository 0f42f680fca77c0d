package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

/**
 * A GravityLayout for checkable rows: the checked state is the wrapped row's.
 */
public class CheckableGravityLayout extends GravityLayout implements Checkable {
    public CheckableGravityLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        View child = getChildAt(0);
        return child instanceof Checkable && ((Checkable) child).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        View child = getChildAt(0);
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        View child = getChildAt(0);
        if (child instanceof Checkable) {
            ((Checkable) child).toggle();
        }
    }
}
