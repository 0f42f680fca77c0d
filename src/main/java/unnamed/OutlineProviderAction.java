package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Kind 2: the round outline of the hint popup's main button. */
public final class OutlineProviderAction extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public OutlineProviderAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
