package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.tordatia.common.ui.components.TextViewWithLink;

/** The link part of a TextViewWithLink: a click goes to the view's link handler and not to its own click. */
public final class LinkSpan extends ClickableSpan {
    public final int kind;
    public TextViewWithLink textView;

    public LinkSpan(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        if (textView != null) {
            textView.suppressClick = true;
            if (textView.movementHandler != null) {
                textView.movementHandler.onClick(widget);
            }
        }
    }
}
