package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One drawer row: icon and title. actionId is the page index for page rows (those listed in
 * DrawerManager.items) and an action code for the rows of a panel. The row view's tag is this
 * holder.
 */
public final class DrawerItemHolder {
    public DrawerManager drawerManager;
    public int actionId;
    public int textResId;
    public DeferredImageDrawable icon;
    public DeferredImageDrawable selectedIcon;
    public boolean enabled;
    public LinearLayout itemView;
    public ImageView iconView;
    public TextView textView;

    public final LinearLayout createView() {
        DrawerManager manager = drawerManager;
        LinearLayout row = new LinearLayout(manager.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                manager.context.getResources().getDisplayMetrics());
        int padding = height / 3;
        row.setMinimumHeight(height);
        row.setPadding(padding, 0, padding, 0);
        ImageView image = new ImageView(manager.context);
        image.setScaleType(ImageView.ScaleType.CENTER);
        row.addView(image, new LinearLayout.LayoutParams(manager.modeIndex, manager.modeIndex));
        TextView text = new TextView(manager.context);
        text.setSingleLine(true);
        text.setText(textResId);
        text.setPadding(padding, 0, 0, 0);
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        if (icon != null) {
            icon.loadIntoImageView(image);
        }
        row.setEnabled(enabled);
        row.setTag(this);
        row.setOnClickListener(new ActionClickListener(10, this));
        itemView = row;
        iconView = image;
        textView = text;
        return row;
    }
}
