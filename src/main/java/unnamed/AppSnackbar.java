/*
 * Builds a snackbar controller attached to a suitable ancestor of a given view. make climbs the
 * view tree to pick a parent and chooses a layout by whether the theme defines both snackbar style
 * attributes. It inflates that layout into the parent without attaching it, then sets the message
 * text and duration. The constructor hands the layout to ViewController as both view and content,
 * and keeps the AccessibilityManager of the parent's context.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.tordatia.appmanager.free.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class AppSnackbar extends ViewController {
    /**
     * Order matters: make reads index 0 as the button style and index 1 as the text view style.
     */
    public static final int[] TEXT_AND_ACTION_STYLE_ATTR = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    public final AccessibilityManager accessibilityManager;
    public boolean paused;

    public AppSnackbar(Context context, ViewGroup targetParent,
                       SnackbarContentLayout view,
                       SnackbarContentLayout content) {
        super(context, targetParent, view, content);
        accessibilityManager = (AccessibilityManager) targetParent
                .getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static AppSnackbar make(View view, CharSequence text, int duration) {

        ViewGroup parent = null;
        // A CoordinatorLayout or the content FrameLayout ends the climb at once. Any other
        // FrameLayout is only kept as a fallback and the climb goes on, so the highest such
        // FrameLayout wins if neither is found.
        do {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent =  (ViewGroup) view;
                    break;

                } else {
                    parent = (ViewGroup) view;
                }
            }

            // Climbing stops when the parent is not a View, for example at the view root.
            if (view != null) {
                ViewParent parentView = view.getParent();
                if (parentView instanceof View) {
                    view = (View) parentView;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        if (parent != null) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            final TypedArray a = context.obtainStyledAttributes(TEXT_AND_ACTION_STYLE_ATTR);
            final int mActionTextColorAlpha = a.getResourceId(0, -1);
            final int mMaxInlineActionWidth = a.getResourceId(1, -1);
            a.recycle();
            int layoutId;
            // If either resource id is missing (-1), the design layout is used; the mtrl layout is
            // chosen only when the theme defines both styles.
            if (mActionTextColorAlpha == -1 || mMaxInlineActionWidth == -1) {
                layoutId = R.layout.design_layout_snackbar_include;
            } else {
                layoutId = R.layout.mtrl_layout_snackbar_include;
            }
            SnackbarContentLayout snackbar = (SnackbarContentLayout) inflater.inflate(layoutId, parent, false);
            final AppSnackbar result = new AppSnackbar(context, parent, snackbar, snackbar);
            final SnackbarContentLayout textView = (SnackbarContentLayout) result.contentView.getChildAt(0);
            textView.messageView.setText(text);
            result.duration = duration;
            return result;
        } else {
            // The error is reported and null is returned, so callers must handle a missing
            // snackbar.
            ErrorHelper.reportInvalid("No suitable parent found from the given view. Please provide a valid view.");
            return null;
        }
    }
}
