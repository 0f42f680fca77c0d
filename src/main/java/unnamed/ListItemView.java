/*
 * Checkable list row built on a LinearLayout whose look comes from the hosting context, which must
 * be an AdapterConfig supplying background, title visibility, sizes, colors and line counts.
 * inflateLayout swaps in a row layout and rebinds icon, title and subtitle. setItems stores
 * overlay images that onDraw stacks down the right edge. setChecked and toggle feed the checked
 * flag into the drawable state, so background selectors can show it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

public abstract class ListItemView extends LinearLayout implements Checkable {
    /**
     * The single extra state merged into the drawable state while the row is checked.
     */
    public static final int[] CHECKED_STATE_SET;
    public final AdapterConfig host;
    public ImageView icon;
    public ArrayList items;
    public int layoutRes;
    public int overlayTop;
    public TextView subtitle;
    public TextView title;
    public boolean checked;
    
    static {
        CHECKED_STATE_SET = new int[] { 16842912 };
    }
    
    public ListItemView(final Context context) {
        super(context);
        // The cast throws ClassCastException when the view is created with any other kind of
        // context.
        this.host = (AdapterConfig)context;
        this.setClickable(true);
        this.setLongClickable(true);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        final int stroke_width_value = AppUiUtils.strokeWidth;
        this.setPadding(stroke_width_value, stroke_width_value, stroke_width_value, stroke_width_value);
        final Drawable background = this.host.background;
        if (background == null) {
            // Without a host background, the theme's item_selector attribute is used. Otherwise
            // each row gets its own Drawable from the shared constant state, so one row's bounds
            // and state don't affect another's.
            this.setBackgroundResource(ThemeAttrs.resolveResourceId(R.attr.item_selector));
            return;
        }
        this.setBackgroundDrawable(background.getConstantState().newDrawable());
    }
    
    public final boolean isChecked() {
        return this.checked;
    }
    
    public final int[] onCreateDrawableState(final int n) {
        // Asks for one extra slot so the checked state fits when merged.
        final int[] onCreateDrawableState = super.onCreateDrawableState(n + 1);
        if (this.checked) {
            mergeDrawableStates(onCreateDrawableState, ListItemView.CHECKED_STATE_SET);
        }
        return onCreateDrawableState;
    }
    
    /**
     * Draws each loaded overlay at one right-aligned x, computed from the first loaded overlay.
     * Overlays stack downward from overlayTop, each step 1.2 times the overlay's height, and
     * unloaded ones are skipped without leaving a gap. Example: width 200, overlay width 24 and
     * overlayTop 4 give x 172, and a height of 20 puts the second overlay at y 28.
     */
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.items != null && this.items.size() > 0) {
            int overlayTop = this.overlayTop;
            Integer value = null;
            for (int i = 0; i < this.items.size(); i++) {
                final DeferredImageDrawable deferredImageDrawable = (DeferredImageDrawable)this.items.get(i);
                if (deferredImageDrawable.isLoaded()) {
                    if (value == null) {
                        value = this.getMeasuredWidth() - deferredImageDrawable.getIntrinsicWidth() - this.overlayTop;
                    }
                    canvas.drawBitmap(deferredImageDrawable.getBitmap(), value.intValue(), overlayTop, null);
                    overlayTop = (int)(deferredImageDrawable.getIntrinsicHeight() * 1.2 + overlayTop);
                }
            }
        }
    }
    
    public final void setChecked(final boolean checked) {
        this.checked = checked;
        this.refreshDrawableState();
    }
    
    public final void setItems(final DeferredImageDrawable[] array) {
        if (this.items != null) {
            boolean same = this.items.size() == array.length;
            // Returns early when items has the array's length and every array entry is the same
            // instance at the same position in items.
            for (int n = 0; n < array.length; ++n) {
                if (this.items.size() <= n || this.items.get(n) != array[n]) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return;
            }
        }
        else {
            this.items = new ArrayList();
        }
        // Null entries are dropped, so an array containing null never passes the identity check
        // above and always rebuilds and redraws.
        this.items.clear();
        for (int length = array.length, i = 0; i < length; ++i) {
            final DeferredImageDrawable deferredImageDrawable = array[i];
            if (deferredImageDrawable != null) {
                this.items.add(deferredImageDrawable);
            }
        }
        // Triggers onDraw so the new overlays appear.
        this.invalidate();
    }
    
    /**
     * Inflates only when the layout id changes, but looks up the child views and reapplies host
     * styling on every call. A reused row therefore picks up the host's current values.
     */
    public final void inflateLayout(final int layoutRes) {
        final AdapterConfig host = this.host;
        if (this.layoutRes != layoutRes) {
            this.layoutRes = layoutRes;
            if (this.getChildCount() > 0) {
                this.removeAllViews();
            }
            View.inflate(host, this.layoutRes, this);
        }
        this.icon = (ImageView)this.findViewById(R.id.icon);
        this.title = (TextView)this.findViewById(R.id.title);
        this.subtitle = (TextView)this.findViewById(R.id.subtitle);
        if (this.title != null) {
            // A null showTitle counts as true.
            final Boolean titleVisible = this.host.showTitle;
            boolean booleanValue;
            if (titleVisible != null) {
                booleanValue = titleVisible;
            }
            else {
                booleanValue = true;
            }
            if (booleanValue) {
                this.title.setTextSize(2, (float)this.host.titleTextSize);
                final Integer titleColor = this.host.titleColor;
                if (titleColor != null) {
                    this.title.setTextColor((int)titleColor);
                }
                else {
                    this.title.setTextColor(ThemeAttrs.resolveColor(R.attr.text_default_color));
                }
                final Boolean singleLine = this.host.titleSingleLine;
                // Unless titleSingleLine is true, the title wraps to at most two lines. It
                // reserves two lines whenever a detail line height is set.
                if (singleLine == null || !singleLine) {
                    this.title.setSingleLine(false);
                    this.title.setMaxLines(2);
                    if (this.host.detailLineHeight == null) {
                        this.title.setMinLines(1);
                    }
                    else {
                        this.title.setMinLines(2);
                    }
                }
                else {
                    this.title.setSingleLine(true);
                    this.title.setMaxLines(1);
                    this.title.setMinLines(1);
                }
                this.title.setVisibility(0);
            }
            else {
                this.title.setVisibility(8);
            }
        }
        if (this.subtitle != null) {
            if (this.host.detailLineHeight != null) {
                this.subtitle.getLayoutParams().height = (int)this.host.detailLineHeight;
            }
            if (this.host.detailTextSize != null) {
                this.subtitle.setTextSize(2, (float)this.host.detailTextSize);
            }
            this.subtitle.requestLayout();
        }
        // The divider size is the overlay offset onDraw uses both from the top and from the right
        // edge.
        this.overlayTop = AppUiUtils.dividerSize;
    }
    
    public final void toggle() {
        this.checked ^= true;
        this.refreshDrawableState();
    }
}
